// Stand-in for the IDE's promises: a result to come, its success and error handlers, and promises made already.
package org.jetbrains.concurrency

import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

interface Promise<T> {
  fun onSuccess(handler: (T) -> Unit): Promise<T>
  fun onError(handler: (Throwable) -> Unit): Promise<T>
}

/** A promise that is resolved or rejected later, by [setResult] or [setError]. */
class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()

  fun setResult(result: T) {
    future.complete(result)
  }

  fun setError(error: Throwable) {
    future.completeExceptionally(error)
  }

  override fun onSuccess(handler: (T) -> Unit): Promise<T> = also { future.thenAccept(handler) }

  override fun onError(handler: (Throwable) -> Unit): Promise<T> = also {
    future.exceptionally { handler((it as? java.util.concurrent.CompletionException)?.cause ?: it); null }
  }
}

object Promises {
  @JvmStatic
  fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise<T>().apply { setResult(result) }

  @JvmStatic
  fun <T> cancelledPromise(): Promise<T> = AsyncPromise<T>().apply { setError(CancellationException()) }
}
