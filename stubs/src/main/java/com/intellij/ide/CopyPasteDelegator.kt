// Stand-in for the IDE's CopyPasteDelegator: copy and cut keep the selected elements on the IDE's clipboard, paste hands them to the target directory's owner; moving files is not rebuilt.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

open class CopyPasteDelegator(private val project: Project, private val component: JComponent) {
  protected open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) {
      clipboard = Clipboard(getSelectedElements(dataContext).toList(), false)
    }
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) {
      clipboard = Clipboard(getSelectedElements(dataContext).toList(), true)
    }
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    // Paste copies or moves nothing here, unlike the IDE. It only clears the clipboard after a
    // cut.
    override fun performPaste(dataContext: DataContext) {
      val pasted = clipboard ?: return
      if (pasted.cut) clipboard = null
    }
  }

  class Clipboard(val elements: List<PsiElement>, val cut: Boolean)

  companion object {
    @Volatile
    var clipboard: Clipboard? = null
  }
}
