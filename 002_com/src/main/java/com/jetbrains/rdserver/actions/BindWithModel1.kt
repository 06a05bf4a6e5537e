/*
 * Binds one call to host.getChildren with a fixed request as a suspending function of a
 * CoroutineScope, so it can be passed wherever such a lambda is expected; the scope argument is
 * not used.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

internal class BindWithModel1(
  @JvmField internal val `host`: BackendAsyncActionHost,
  @JvmField internal val `request`: AsyncActionUpdateRequest,
) : suspend (CoroutineScope) -> List<ActionRegistrationModel> {
  override suspend fun invoke(scope: CoroutineScope): List<ActionRegistrationModel> {
    return try {
      `host`.getChildren(`request`)
    }
    catch (ise: IllegalStateException) {
      throw unwrap(ise)
    }
  }
  /**
   * Returns its argument unchanged, so the catch rethrows the host's own exception.
   */
  private fun unwrap(ex: IllegalStateException): IllegalStateException = ex
}
