// Stand-in for the IDE's PluginManager: the plug-ins, as PluginManagerCore reads them.
package com.intellij.ide.plugins;

public final class PluginManager {
  private PluginManager() {
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return PluginManagerCore.getPlugins();
  }
}
