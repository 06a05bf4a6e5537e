package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The backend's undo manager: knows whether a client's undo request is being processed and the client's ids of affected files. */
class BackendUndoManager(private val project: Project) : UndoManager() {
  /**
   * These flags are read without a lock. Volatile makes a write on one thread visible to readers
   * on others.
   */
  @Volatile
  var isFrontendRequestProcessing: Boolean = false

  @Volatile
  override var isUndoInProgress: Boolean = false

  @Volatile
  override var isRedoInProgress: Boolean = false

  /**
   * Null when the reference has no document or the document has no file. Otherwise bind gives the
   * file an id for this session if it has none.
   */
  fun getFileId(session: ClientAppSession, reference: DocumentReference): RdFileId? =
    reference.document?.let { FileDocumentManager.getInstance().getFile(it) }?.bind(session)
}
