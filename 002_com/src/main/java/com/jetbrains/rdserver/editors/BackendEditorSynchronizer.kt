package com.jetbrains.rdserver.editors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.RdCaretItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine

/** Sends the state of a backend editor that a client shows through the client's patch engine. */
class BackendEditorSynchronizer(val id: TextControlId, val editor: Editor, private val engine: PatchEngine) {
  fun sendInitialCaretState() {
    // Only the caret offset is sent, as one change in the engine's current change scope.
    engine.currentChangeScope.pushChange(RdCaretItem(id, editor.caretModel.offset))
  }
}

/** The id under which the current client knows this editor, if it shows it. */
fun Editor.getTextControlId(): TextControlId? =
  ClientSessionsManager.getAppSession(ClientId.current)?.let { BackendEditorHost.getInstance(it).idOf(this) }
