// Stand-in for the IDE's ExtensionPointName: names an extension point whose extensions plugin.xml registers.
package com.intellij.openapi.extensions

import com.intellij.idea.PluginRegistry

class ExtensionPointName<T : Any>(val name: String) {
  /** The first extension that satisfies [predicate]; an extension that fails to load is skipped. */
  fun findFirstSafe(predicate: (T) -> Boolean): T? =
    PluginRegistry.extensions(name).firstNotNullOfOrNull { attributes ->
      runCatching { PluginRegistry.instantiate<T>(attributes.getValue("implementation")) }.getOrNull()?.takeIf(predicate)
    }

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
