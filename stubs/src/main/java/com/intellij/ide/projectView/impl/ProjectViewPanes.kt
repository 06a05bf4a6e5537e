// Stand-in for the IDE's project-view helpers: module groups, and the modules that a selection stands in.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory

class ModuleGroup(val groupPath: List<String>) {
  companion object {
    @JvmField
    val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array")
  }
}

object ProjectRootsUtil {
  /** The name of the unloaded module whose content root is [file]. */
  @JvmStatic
  fun findUnloadedModuleByContentRoot(file: VirtualFile, project: Project): String? =
    ModuleManager.getInstance(project).unloadedModuleDescriptions.firstOrNull { file.path in it.contentRootPaths }?.name
}

/** The module that an item stands for: a module itself, or a directory that is a module's content root. */
fun moduleContext(project: Project, item: Any?): Module? = when (item) {
  is Module -> item
  is PsiDirectory -> ModuleManager.getInstance(project).modules.firstOrNull { item.virtualFile.path in it.contentRootPaths }
  else -> null
}

fun moduleContexts(project: Project, items: Array<out Any?>): List<Module> = items.mapNotNull { moduleContext(project, it) }.distinct()
