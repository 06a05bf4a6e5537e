package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.psi.PsiElement

/** Deletes the PSI elements of a client's project-view selection. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  /**
   * Array entries that are not PSI elements are ignored, and a missing array gives an empty list.
   */
  private fun selectedElements(dataContext: DataContext): List<PsiElement> =
    (dataContext.getData(LangDataKeys.PSI_ELEMENT_ARRAY.name) as? Array<*>)?.filterIsInstance<PsiElement>().orEmpty()

  override fun canDeleteElement(dataContext: DataContext): Boolean = selectedElements(dataContext).isNotEmpty()

  override fun deleteElement(dataContext: DataContext) {
    val elements = selectedElements(dataContext)
    if (elements.isEmpty()) return
    // All deletions run in one write command, under the first element's project.
    WriteCommandAction.runWriteCommandAction(elements.first().project, Runnable {
      elements.forEach { it.delete() }
    })
  }
}
