// Stand-in for the IDE's generated patch models: plain holders of the steps a patch sends to the client (document text, caret, command marks) and of the ids they refer to.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)

data class RdPatch(val items: List<RdPatchItem>)

abstract class RdPatchItem

data class RdDocumentTextItem(val documentId: String, val text: String) : RdPatchItem()

data class RdCaretItem(val editorId: TextControlId, val offset: Int) : RdPatchItem()

data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

abstract class RdPatchCmdDescriptor

data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchUndoableActionUpdate(val type: String, val fileIds: List<RdFileId>?, val isGlobal: Boolean, val projectId: RdProjectId) : RdPatchCmdDescriptor()

abstract class RdCmdGroupId

class RdTrnspGroupId : RdCmdGroupId()

class RdEdtGroupId : RdCmdGroupId()

class RdDelGroupId : RdCmdGroupId()

data class RdStringGroupId(val id: String) : RdCmdGroupId()

data class RdIntGroupId(val id: Int) : RdCmdGroupId()

data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()

data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

enum class ChangeReason { UNDO_SPY_COMMAND, INITIAL_STATE, USER_EDIT }
