// Stand-in for the IDE's editor composite and open options: the editors that the providers made for one file, and how a file is opened.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.vfs.VirtualFile

class EditorComposite(val file: VirtualFile, private val providers: List<FileEditorProvider>, override val allEditors: List<FileEditor>) : FileEditorComposite {
  val providerSequence: Sequence<FileEditorProvider>
    get() = providers.asSequence()
}

data class FileEditorOpenOptions(val requestFocus: Boolean = false, val reuseOpen: Boolean = true)
