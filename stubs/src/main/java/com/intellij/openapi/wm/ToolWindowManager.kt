// Stand-in for the IDE's ToolWindowManager: a project's tool windows by id; the implementation is the project service that plugin.xml registers for it.
package com.intellij.openapi.wm

import com.intellij.idea.PluginRegistry
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.openapi.project.Project
import java.util.Collections
import java.util.WeakHashMap

abstract class ToolWindowManager(val project: Project) {
  abstract fun getToolWindow(id: String?): ToolWindow?

  abstract fun isActiveToolWindow(id: String): Boolean

  abstract fun showToolWindow(id: String)

  abstract fun hideToolWindow(id: String, hideSide: Boolean)

  abstract fun unregisterToolWindow(id: String)

  companion object {
    private val managers = Collections.synchronizedMap(WeakHashMap<Project, ToolWindowManager>())

    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = managers.getOrPut(project) {
      val implementation = PluginRegistry.extensions("com.intellij.projectService")
        .lastOrNull { it["serviceInterface"] == ToolWindowManager::class.java.name }?.get("serviceImplementation")
      val type = implementation?.let { Class.forName(it) } ?: ToolWindowManagerImpl::class.java
      type.getConstructor(Project::class.java).newInstance(project) as ToolWindowManager
    }
  }
}
