package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Per-client project registry of the file editors that the client has open, by their protocol id. */
class BackendFileEditorHost(private val session: ClientProjectSession) {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()
  private val counter = AtomicInteger()

  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  /**
   * Ids start at 1 and are never reused; registering the same editor again gives it another id.
   */
  fun register(editor: FileEditor): RdFileEditorId = RdFileEditorId(counter.incrementAndGet()).also { editors[it] = editor }

  fun unregister(editor: FileEditor) {
    // Removes the entry mapped to this editor; an editor that was never registered is ignored.
    editors.values.remove(editor)
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.service()
  }
}
