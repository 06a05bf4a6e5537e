// Stand-in for the IDE's ModuleDeleteProvider: removes the modules of the selection from their project.
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager

class ModuleDeleteProvider private constructor() : DeleteProvider {
  private fun selectedModules(dataContext: DataContext): List<Module> =
    (dataContext.getData(LangDataKeys.MODULE_CONTEXT_ARRAY.name) as? Array<*>)?.filterIsInstance<Module>().orEmpty()

  override fun canDeleteElement(dataContext: DataContext): Boolean = selectedModules(dataContext).isNotEmpty()

  override fun deleteElement(dataContext: DataContext) {
    // Removes the modules at once; the IDE asks the user to confirm first.
    ModuleManager.removeModules(selectedModules(dataContext))
  }

  companion object {
    private val instance = ModuleDeleteProvider()

    @JvmStatic
    fun getInstance(): ModuleDeleteProvider = instance
  }
}
