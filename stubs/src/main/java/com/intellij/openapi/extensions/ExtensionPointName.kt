// Stand-in for the IDE's ExtensionPointName: names an extension point whose extensions plugin.xml registers, and hands them out.
package com.intellij.openapi.extensions

import com.intellij.idea.PluginRegistry
import com.intellij.openapi.project.Project

class ExtensionPointName<T : Any>(val name: String) {
  /** The registered extensions, each made from its implementation class. */
  val extensionList: List<T>
    get() = PluginRegistry.extensions(name).map { PluginRegistry.instantiate(it.getValue("implementation")) }

  /**
   * Builds new instances each call; the IDE caches them.
   */
  fun getExtensions(project: Project): List<T> = extensionList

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
