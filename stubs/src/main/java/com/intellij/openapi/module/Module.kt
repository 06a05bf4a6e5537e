// Stand-in for the IDE's modules: a project's modules and unloaded modules with their content roots, and the module of an element.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import java.util.Collections
import java.util.WeakHashMap

open class Module(val name: String, val contentRootPaths: List<String>)

class UnloadedModuleDescription(val name: String, val contentRootPaths: List<String>)

class ModuleManager private constructor() {
  val modules: MutableList<Module> = mutableListOf()
  val unloadedModuleDescriptions: MutableList<UnloadedModuleDescription> = mutableListOf()

  fun getUnloadedModuleDescription(moduleName: String): UnloadedModuleDescription? =
    unloadedModuleDescriptions.firstOrNull { it.name == moduleName }

  companion object {
    private val managers = Collections.synchronizedMap(WeakHashMap<Project, ModuleManager>())

    @JvmStatic
    fun getInstance(project: Project): ModuleManager = managers.getOrPut(project) { ModuleManager() }

    internal fun removeModules(modules: List<Module>) {
      synchronized(managers) { managers.values.forEach { it.modules.removeAll(modules) } }
    }

    internal fun allModules(): List<Module> = synchronized(managers) { managers.values.flatMap { it.modules } }
  }
}

object ModuleUtilCore {
  /** The module whose content root holds the element's file. */
  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? {
    val path = ((element as? PsiFileSystemItem) ?: element.containingFile)?.virtualFile?.path ?: return null
    return ModuleManager.allModules().firstOrNull { module -> module.contentRootPaths.any { path == it || path.startsWith("$it/") } }
  }
}
