package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns backend actions into the registration models that the client shows. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** @param place the action place the models are made for */
  class Options(val place: String)

  /**
   * Null for actions without a registered id, and then the client gets no model. Groups are marked
   * by the boolean.
   */
  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? =
    BackendActionIdProvider.getId(action, session)?.let { ActionRegistrationModel(it, action is ActionGroup) }
}
