// Stand-in for the IDE's PSI elements: an element of a parsed file, and the files and directories of the project's tree.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface PsiElement {
  val project: Project

  val containingFile: PsiFile?

  fun delete()
}

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
}

interface PsiDirectory : PsiFileSystemItem
