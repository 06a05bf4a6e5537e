// Stand-in for the IDE's ShowSettingsUtilImpl: the settings pages registered as applicationConfigurable extensions, in one group.
package com.intellij.ide.actions

import com.intellij.idea.PluginRegistry
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic
  fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
    // The project is ignored, so no project-level settings pages appear; the IDE adds those for
    // the project it is given.
    val configurables = if (!withIdeSettings) emptyList()
    else PluginRegistry.extensions("com.intellij.applicationConfigurable").map { PluginRegistry.instantiate<Configurable>(it.getValue("instance")) }
    return arrayOf(ConfigurableGroup(configurables))
  }
}
