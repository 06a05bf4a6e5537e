/*
 * Binds host.expandGroup to one stored request as a suspending function of a CoroutineScope, whose
 * argument is unused, and returns the host's group expansion response as is.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

internal class BindWithModel3(
  @JvmField internal val `host`: BackendAsyncActionHost,
  @JvmField internal val `request`: AsyncActionUpdateRequest,
) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
  override suspend fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse {
    return try {
      `host`.expandGroup(`request`)
    }
    catch (ise: IllegalStateException) {
      // Rethrows the caught IllegalStateException itself; exceptions of other types pass through
      // without being caught.
      throw unwrap(ise)
    }
  }
  private fun unwrap(ex: IllegalStateException): IllegalStateException = ex
}
