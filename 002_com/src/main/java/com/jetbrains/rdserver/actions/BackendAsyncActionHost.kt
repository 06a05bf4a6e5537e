package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.ActionUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel

/** Per-client service answering the client's asynchronous action updates: presentations, children and expanded groups. */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  /**
   * Looked up on each use through the registration host rather than held here.
   */
  private val converter: BackendActionConverter
    get() = BackendActionsRegistrationHost.getInstance(session).converter

  /**
   * Throws when the client names an unregistered id, instead of answering with nothing.
   */
  private fun action(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: throw IllegalStateException("No action is registered under $id")

  /**
   * Also throws when the id names a plain action rather than a group.
   */
  private fun group(id: String): ActionGroup = action(id) as? ActionGroup ?: throw IllegalStateException("The action $id is not a group")

  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> {
    val options = BackendActionConverter.Options(request.place)
    // Children that yield no model for the client are dropped.
    return ActionUpdateSession(DataContext.EMPTY_CONTEXT, request.place).children(group(request.actionId)).mapNotNull { converter.createModel(it, options) }
  }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = action(request.actionId)
    // Updated against an empty data context, so no data from the client's context is seen.
    return ActionUpdateSession(DataContext.EMPTY_CONTEXT, request.place).presentation(action).toModel(action, session)
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse = expand(group(request.actionId), request.place)

  /**
   * Answered exactly like expanding the group named by groupId.
   */
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse = expand(group(request.groupId), request.place)

  private suspend fun expand(group: ActionGroup, place: String): AsyncActionGroupExpandResponse {
    val updateSession = ActionUpdateSession(DataContext.EMPTY_CONTEXT, place)
    // Presentations are computed first so that the caches dumped next already hold them.
    updateSession.children(group).forEach { updateSession.presentation(it) }
    val (presentations, children, inlineActions) =
      dumpUpdateSessionCaches(updateSession, session, converter, BackendActionConverter.Options(place), group)
    return AsyncActionGroupExpandResponse(presentations, children, inlineActions)
  }
}
