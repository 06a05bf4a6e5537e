// Stand-in for the IDE's PsiUtilCore: the PSI item of a file; the language engine that builds PSI is not rebuilt, so an item is known once it is registered.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import java.util.concurrent.ConcurrentHashMap

object PsiUtilCore {
  private val items = ConcurrentHashMap<Pair<Project, VirtualFile>, PsiFileSystemItem>()

  fun register(project: Project, item: PsiFileSystemItem) {
    items[project to item.virtualFile] = item
  }

  @JvmStatic
  fun findFileSystemItem(project: Project?, file: VirtualFile?): PsiFileSystemItem? =
    if (project == null || file == null) null else items[project to file]
}
