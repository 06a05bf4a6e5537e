// Stand-in for the IDE's PluginManagerConfigurable: the settings page of the plug-in manager.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable

class PluginManagerConfigurable : Configurable {
  override fun getDisplayName(): String = "Plugins"
}
