// Stand-in for the IDE's lifetime coroutine helper: a coroutine that is asked to stop when a lifetime ends, and cancelled if it does not.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/**
 * Runs [block] named [name] in [context]. When this lifetime ends, [softCancel] asks it to finish; the ending waits up to
 * [timeout] for it, then cancels it.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(name: String, timeout: Duration, softCancel: () -> Unit,
                                                            context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
  val job = CoroutineScope(SupervisorJob()).launch(context + CoroutineName(name), block = block)
  onTermination {
    softCancel()
    runBlocking { withTimeoutOrNull(timeout) { job.join() } }
    job.cancel()
  }
  return job
}
