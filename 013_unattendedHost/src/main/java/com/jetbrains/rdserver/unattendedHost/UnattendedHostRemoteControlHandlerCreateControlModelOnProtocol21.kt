/*
 * Waits the given milliseconds, then exits through the three-flag exit overload with every flag
 * set true.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun waitAndForceExitApplication(timeMs: Int) {
  // Cancelling the coroutine during this delay skips the exit.
  delay(timeMs.milliseconds)
  ApplicationManager.getApplication().exit(true, true, true)
}
