// Stand-in for the IDE's file editor types: an editor of a file, the provider that makes it, and the editors open for one file.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface FileEditor {
  val file: VirtualFile?
}

interface FileEditorProvider {
  val editorTypeId: String

  fun createEditor(project: Project, file: VirtualFile): FileEditor
}

interface FileEditorComposite {
  val allEditors: List<FileEditor>
}
