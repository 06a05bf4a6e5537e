// Stand-in for the IDE's Configurable and ConfigurableGroup: a page of settings, and a group of pages.
package com.intellij.openapi.options

interface Configurable {
  val displayName: String

  fun disposeUIResources() {
  }
}

class ConfigurableGroup(val configurables: List<Configurable>)
