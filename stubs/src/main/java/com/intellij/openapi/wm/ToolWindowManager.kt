// Stand-in for the IDE's ToolWindowManager: a project's tool windows by id; the project service that plugin.xml registers for it.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

abstract class ToolWindowManager(val project: Project) {
  abstract val toolWindowIds: Array<String>

  abstract fun getToolWindow(id: String?): ToolWindow?

  abstract fun isActiveToolWindow(id: String): Boolean

  abstract fun showToolWindow(id: String)

  abstract fun hideToolWindow(id: String, hideSide: Boolean)

  abstract fun unregisterToolWindow(id: String)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
