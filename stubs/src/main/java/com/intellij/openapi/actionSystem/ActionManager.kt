// Stand-in for the IDE's ActionManager: the actions that plugin.xml registers, by id.
package com.intellij.openapi.actionSystem

import com.intellij.idea.PluginRegistry
import com.intellij.openapi.application.ApplicationManager

open class ActionManager {
  fun getAction(id: String): AnAction? = PluginRegistry.actionClass(id)?.let { PluginRegistry.instantiate(it) }

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
