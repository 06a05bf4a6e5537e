// Stand-in for the IDE's RdTask and RdCall: a call's pending answer, and a call that the other side serves through its handler.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

class RdTask<T> {
  private val answer = CompletableDeferred<T>()

  fun set(value: T) {
    answer.complete(value)
  }

  suspend fun await(): T = answer.await()

  /** Ends this task as [result] says. */
  fun complete(result: RdTaskResult<T>) {
    when (result) {
      is RdTaskResult.Success -> answer.complete(result.value)
      is RdTaskResult.Cancelled -> answer.cancel()
      is RdTaskResult.Fault -> answer.completeExceptionally(result.error)
    }
  }

  /** Calls [onResult] once the answer is there (at once if it is). */
  @OptIn(ExperimentalCoroutinesApi::class)
  fun adviseResult(onResult: (RdTaskResult<T>) -> Unit) {
    answer.invokeOnCompletion { cause ->
      onResult(when (cause) {
        null -> RdTaskResult.Success(answer.getCompleted())
        is CancellationException -> RdTaskResult.Cancelled
        else -> RdTaskResult.Fault(cause)
      })
    }
  }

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

  /** As [set], the handler run on [handlerScheduler]'s thread through the caller's wait. */
  fun set(cancellationScheduler: Any?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) =
    set { lifetime, request ->
      if (handlerScheduler == null) handler(lifetime, request)
      else RdTask<TRes>().also { task -> handlerScheduler.queue { handler(lifetime, request).adviseResult(task::complete) } }
    }

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler is set for this call")).invoke(lifetime, request).await()

  /** Starts the call: its handler answers with a task. */
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    (handler ?: throw IllegalStateException("No handler is set for this call")).invoke(lifetime, request)

  /** Starts the call; [onResult] gets how it ended on [scheduler], cancelled when [lifetime] has ended first. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, onResult: (RdTaskResult<TRes>) -> Unit) {
    val task = try {
      start(lifetime, request)
    }
    catch (e: Exception) {
      return scheduler.queue { onResult(RdTaskResult.Fault(e)) }
    }
    task.adviseResult { result -> scheduler.queue { onResult(if (lifetime.isAlive) result else RdTaskResult.Cancelled) } }
  }
}

/** Starts the call and hands a successful answer to [onSuccess]. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(Lifetime.Eternal, request).adviseResult { if (it is RdTaskResult.Success) onSuccess(it.value) }
}
