// Stand-in for the IDE's FileDocumentManager: the document loaded for a file and the file of a document.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

open class FileDocumentManager {
  private val files = ConcurrentHashMap<Document, VirtualFile>()

  fun getFile(document: Document): VirtualFile? = files[document]

  /** The host's part: [document] has been loaded for [file]. */
  fun register(file: VirtualFile, document: Document) {
    files[document] = file
  }

  companion object {
    @JvmStatic
    fun getInstance(): FileDocumentManager = ApplicationManager.getApplication().getService(FileDocumentManager::class.java)
  }
}
