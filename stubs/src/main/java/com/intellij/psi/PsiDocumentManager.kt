// Stand-in for the IDE's PsiDocumentManager: the parsed file that belongs to a document of a project; the language engine that parses files is not rebuilt, so a file is known once it is registered.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.Collections
import java.util.WeakHashMap

class PsiDocumentManager private constructor() {
  private val files = Collections.synchronizedMap(WeakHashMap<Document, PsiFile>())

  fun getPsiFile(document: Document): PsiFile? = files[document]

  fun register(document: Document, file: PsiFile) {
    files[document] = file
  }

  companion object {
    private val managers = Collections.synchronizedMap(WeakHashMap<Project, PsiDocumentManager>())

    @JvmStatic
    fun getInstance(project: Project): PsiDocumentManager = managers.getOrPut(project) { PsiDocumentManager() }
  }
}
