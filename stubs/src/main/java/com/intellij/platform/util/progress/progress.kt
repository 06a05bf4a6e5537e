// Stand-in for the IDE's progress steps: an indeterminate step and a step a list item; the steps are not shown.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ProgressReporter internal constructor(val size: Int) {
  suspend fun <T> itemStep(action: suspend CoroutineScope.() -> T): T = coroutineScope { action() }
}

suspend fun <T> reportProgress(size: Int, action: suspend (ProgressReporter) -> T): T = action(ProgressReporter(size))

suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope { action() }
