// Stand-in for the IDE's coroutine helpers: coroutines bound to a lifetime, and waiting for a source's next matching value.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Starts [block] in a coroutine that is cancelled when this lifetime ends (at once when it has ended already). */
fun Lifetime.launch(context: CoroutineContext = EmptyCoroutineContext,
                    start: CoroutineStart = CoroutineStart.DEFAULT,
                    block: suspend CoroutineScope.() -> Unit): Job {
  val job = CoroutineScope(SupervisorJob()).launch(context, start, block)
  onTermination { job.cancel() }
  return job
}

/** Suspends until this source gives a value that satisfies [condition] (a property gives its current value first), and returns it. */
suspend fun <T> ISource<T>.nextValue(lifetime: Lifetime = Lifetime.Eternal, condition: (T) -> Boolean = { true }): T {
  val result = CompletableDeferred<T>()
  val waiting = lifetime.createNested()
  waiting.onTermination { result.cancel() }
  try {
    advise(waiting) { if (condition(it)) result.complete(it) }
    return result.await()
  }
  finally {
    waiting.terminate()
  }
}
