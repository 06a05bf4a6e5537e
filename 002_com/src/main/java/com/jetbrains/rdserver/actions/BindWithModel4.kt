/*
 * Binds host.rearrangeActions to one stored request and exposes it as a suspending function of a
 * CoroutineScope that ignores the scope; unlike its three neighbours, it takes an
 * AsyncActionRearrangeRequest rather than an AsyncActionUpdateRequest.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import kotlinx.coroutines.CoroutineScope

internal class BindWithModel4(
  @JvmField internal val `host`: BackendAsyncActionHost,
  @JvmField internal val `request`: AsyncActionRearrangeRequest,
) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
  override suspend fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse {
    return try {
      `host`.rearrangeActions(`request`)
    }
    catch (ise: IllegalStateException) {
      throw unwrap(ise)
    }
  }
  /**
   * Identity mapping, so callers see exactly the exception the host threw.
   */
  private fun unwrap(ex: IllegalStateException): IllegalStateException = ex
}
