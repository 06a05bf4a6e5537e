// Stand-in for the IDE's generated action models: plain holders of the actions registered with the client, of update and expand requests and their answers, and of action timestamps.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

data class ActionRegistrationModel(val id: String, val isGroup: Boolean)

data class PresentationModel(val text: String?, val isEnabled: Boolean, val isVisible: Boolean)

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

data class AsyncActionUpdateRequest(val actionId: String, val place: String)

data class AsyncActionRearrangeRequest(val groupId: String, val place: String)

data class AsyncActionGroupExpandResponse(
  val presentations: List<ActionIdAndPresentationModel>,
  val children: List<GroupIdAndChildrenModel>,
  val inlineActions: List<GroupIdAndChildrenModel>,
)

class ActionTimestampSetModel(val timestamps: Map<String, Any>)

data class RdFileEditorId(val id: Int)

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)

class AsyncActionsModel {
  val registerActions: Signal<List<ActionRegistrationModel>> = Signal()
}
