package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap

/** Per-client registry of the backend editors that the client shows, by their text-control id. */
class BackendEditorHost(private val session: ClientAppSession) {
  private val editors = ConcurrentHashMap<TextControlId, Editor>()

  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = editors[id]

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = editors[id]?.let { BackendEditorSynchronizer(id, it, session.getEngine()) }

  /**
   * This compares by identity, not equals, with a linear scan. It gives null for an editor that
   * was never registered.
   */
  fun idOf(editor: Editor): TextControlId? = editors.entries.firstOrNull { it.value === editor }?.key

  /** A document that one of the client's editors shows, by the document's id. */
  fun documentOf(documentId: String): Document? = editors.entries.firstOrNull { it.key.documentId == documentId }?.value?.document

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    /** The id under which [session] knows [editor]; the editor is registered under it on first use. */
    @JvmStatic
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId {
      val host = getInstance(session)
      // The lock keeps two threads from both missing the lookup and registering one editor under
      // two ids.
      synchronized(host.editors) {
        host.idOf(editor)?.let { return it }
        // The id is the document's identity hash plus a running number; with two editors
        // registered, the next one gets "3".
        val id = TextControlId(System.identityHashCode(editor.document).toString(), (host.editors.size + 1).toString())
        host.editors[id] = editor
        return id
      }
    }
  }
}
