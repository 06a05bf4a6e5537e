// Stand-in for the IDE's undo types: the project's undo manager, an undoable action and the documents it touches.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project

abstract class UndoManager {
  abstract val isUndoInProgress: Boolean
  abstract val isRedoInProgress: Boolean

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}

interface DocumentReference {
  val document: Document?
}

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference?>?
  val isGlobal: Boolean
}
