// Stand-in for the IDE's PluginManagerCore: the plug-ins that the host has loaded; the launcher loads no other plug-in's descriptor.
package com.intellij.ide.plugins

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

object PluginManagerCore {
  /**
   * Nothing adds to this list, so every list of plug-ins here is empty, unlike the IDE, which
   * lists the plug-ins it loaded.
   */
  private val enabledPlugins = CopyOnWriteArrayList<IdeaPluginDescriptor>()

  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> = CompletableFuture.completedFuture(enabledPlugins.toList())

  /** The host loads its plug-ins before anything runs. */
  @JvmStatic
  fun arePluginsInitialized(): Boolean = true

  @JvmStatic
  fun getPlugins(): Array<IdeaPluginDescriptor> = enabledPlugins.toTypedArray()

  /** Whether the IDE runs from its source tree; the launcher runs built classes. */
  fun isRunningFromSources(): Boolean = false
}
