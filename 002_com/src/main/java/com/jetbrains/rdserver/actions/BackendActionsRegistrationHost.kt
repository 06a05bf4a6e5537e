package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.AsyncActionsModel

/** Per-client service that registers the backend's actions with the client. */
class BackendActionsRegistrationHost(private val session: ClientAppSession) {
  /**
   * Shared with BackendAsyncActionHost, which reaches it through getInstance.
   */
  val converter: BackendActionConverter = BackendActionConverter(session)

  /** Sends the registration models of all registered actions. */
  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    // An empty place, so registration is not tied to any one place.
    val options = BackendActionConverter.Options("")
    val actionManager = ActionManager.getInstance()
    // Ids whose action is gone, or that yield no model, are dropped rather than sent.
    SendActionRegistry(model, actionManager.getActionIdList("").mapNotNull { id -> actionManager.getAction(id)?.let { converter.createModel(it, options) } })()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.service()
  }
}
