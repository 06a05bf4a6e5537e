// Stand-in for the IDE's runBlockingCancellable: runs a coroutine and blocks the calling thread until it ends.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * This stub is plain runBlocking and is not cancelled with the caller's job or progress, unlike
 * the IDE's version.
 */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)
