// Stand-in for rd's RdTask and RdCall: a call's pending answer, and a call that the other side serves through its handler.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred

class RdTask<T> {
  private val answer = CompletableDeferred<T>()

  fun set(value: T) {
    answer.complete(value)
  }

  suspend fun await(): T = answer.await()

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  /** As [set]; a cancellation scheduler is not needed here. */
  fun set(cancellationScheduler: Any?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler is set for this call")).invoke(lifetime, request).await()
}
