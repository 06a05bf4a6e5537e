package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession

/** The id under which the client knows a backend action: its registered id. */
object BackendActionIdProvider {
  /**
   * The session is not consulted, so every client gets the same id. Null for unregistered actions.
   */
  fun getId(action: AnAction, session: ClientAppSession): String? = ActionManager.getInstance().getId(action)
}
