// Stand-in for the IDE's ToolWindowManagerImpl: the host's own tool windows of a project, shown, hidden and activated by id.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import java.util.concurrent.ConcurrentHashMap

open class ToolWindowManagerImpl(project: Project) : ToolWindowManager(project) {
  private val toolWindows = ConcurrentHashMap<String, ToolWindow>()

  @Volatile
  private var activeId: String? = null

  fun registerHostToolWindow(toolWindow: ToolWindow) {
    toolWindows[toolWindow.id] = toolWindow
  }

  /** The host's own tool window of this id. */
  fun getHostToolWindow(id: String): ToolWindow? = toolWindows[id]

  override val toolWindowIds: Array<String>
    get() = toolWindows.keys.toTypedArray()

  override fun getToolWindow(id: String?): ToolWindow? = id?.let { toolWindows[it] }

  /**
   * Active here means last activated and not hidden since; the IDE tracks focus.
   */
  override fun isActiveToolWindow(id: String): Boolean = activeId == id

  override fun showToolWindow(id: String) {
    getToolWindow(id)?.show(null)
  }

  override fun hideToolWindow(id: String, hideSide: Boolean) {
    if (activeId == id) activeId = null
    getToolWindow(id)?.hide(null)
  }

  override fun unregisterToolWindow(id: String) {
    toolWindows.remove(id)
  }

  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    showToolWindow(id)
    activeId = id
    runnable?.run()
  }
}
