// Stand-in for the IDE's ActionManager: the actions that plugin.xml registers, by id.
package com.intellij.openapi.actionSystem

import com.intellij.idea.PluginRegistry
import com.intellij.openapi.application.ApplicationManager

open class ActionManager {
  private val actions = java.util.concurrent.ConcurrentHashMap<String, AnAction>()

  fun getAction(id: String): AnAction? = PluginRegistry.actionClass(id)?.let { actions.computeIfAbsent(id) { _ -> PluginRegistry.instantiate(it) } }

  fun getActionIdList(idPrefix: String): List<String> = PluginRegistry.actionIds().filter { it.startsWith(idPrefix) }

  /** The id of a registered action that [getAction] has handed out. */
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(com.intellij.openapi.actionSystem.ex.ActionManagerEx::class.java)
  }
}
