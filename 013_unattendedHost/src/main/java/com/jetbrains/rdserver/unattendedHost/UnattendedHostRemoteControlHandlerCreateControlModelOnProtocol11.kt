/*
 * Waits the given milliseconds without blocking a thread, then asks the application to exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun waitAndExitApplication(timeMs: Int) {
  // If the coroutine is cancelled during this delay, exit is never called.
  delay(timeMs.milliseconds)
  ApplicationManager.getApplication().exit()
}
