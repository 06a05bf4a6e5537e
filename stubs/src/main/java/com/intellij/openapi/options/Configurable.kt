// Stand-in for the IDE's Configurable and ConfigurableGroup: a page of settings that applies, resets and reports changes, one that provides a top component, and a group of pages.
package com.intellij.openapi.options

import java.awt.Component

interface UnnamedConfigurable {
  val isModified: Boolean
    get() = false

  fun apply() {
  }

  fun reset() {
  }

  fun disposeUIResources() {
  }
}

interface Configurable : UnnamedConfigurable {
  val displayName: String

  /** What a page with a top component may ask of the dialog's header. */
  interface TopComponentController {
    fun setLeftComponent(component: Component?)
    fun showProgress(start: Boolean)
    fun showProject(hasProject: Boolean)
  }

  interface TopComponentProvider {
    fun getCenterComponent(controller: TopComponentController): Component
  }
}

class ConfigurableGroup(val configurables: List<Configurable>)

/** A page's settings that cannot be applied, with the message that says why. */
class ConfigurationException(message: String?, val title: String?) : Exception(message) {
  val messageHtml: com.intellij.openapi.util.text.HtmlChunk
    get() = com.intellij.openapi.util.text.HtmlChunk.text(message ?: "")
}
