// Stand-in for the IDE's ExtensionPointName: names an extension point whose extensions plugin.xml registers.
package com.intellij.openapi.extensions

class ExtensionPointName<T : Any>(val name: String) {
  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
