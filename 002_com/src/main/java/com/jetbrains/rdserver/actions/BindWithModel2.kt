/*
 * Works like the getChildren wrapper but returns host.updateAction for the stored request, as a
 * suspending function of a CoroutineScope whose argument is ignored.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.CoroutineScope

internal class BindWithModel2(
  @JvmField internal val `host`: BackendAsyncActionHost,
  @JvmField internal val `request`: AsyncActionUpdateRequest,
) : suspend (CoroutineScope) -> PresentationModel {
  override suspend fun invoke(scope: CoroutineScope): PresentationModel {
    return try {
      `host`.updateAction(`request`)
    }
    catch (ise: IllegalStateException) {
      // Since unwrap returns its argument, callers get the same IllegalStateException object the
      // host threw.
      throw unwrap(ise)
    }
  }
  private fun unwrap(ex: IllegalStateException): IllegalStateException = ex
}
