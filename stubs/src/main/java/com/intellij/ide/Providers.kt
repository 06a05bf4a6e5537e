// Stand-in for the IDE's clipboard and delete providers and its IdeView: what an action asks to copy, cut, paste or delete the selection, and the directories a view shows.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.psi.PsiDirectory

interface CopyProvider {
  fun performCopy(dataContext: DataContext)
}

interface CutProvider {
  fun performCut(dataContext: DataContext)
}

interface PasteProvider {
  fun performPaste(dataContext: DataContext)
}

interface DeleteProvider {
  fun deleteElement(dataContext: DataContext)
  fun canDeleteElement(dataContext: DataContext): Boolean
}

interface IdeView {
  fun getDirectories(): Array<PsiDirectory>
  fun getOrChooseDirectory(): PsiDirectory?
}
