// Stand-in for the IDE's PsiFile: the parsed form of a file, valid until the file goes away.
package com.intellij.psi

interface PsiFile : PsiFileSystemItem {
  val isValid: Boolean

  val containingDirectory: PsiDirectory?
}
