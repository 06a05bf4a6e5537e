// Stand-in for the IDE's ConfigurableGroup and ConfigurationException: a group of settings pages, and settings that cannot be applied.
package com.intellij.openapi.options

class ConfigurableGroup(val configurables: List<Configurable>)

/** A page's settings that cannot be applied, with the message that says why. */
class ConfigurationException(message: String?, val title: String?) : Exception(message) {
  val messageHtml: com.intellij.openapi.util.text.HtmlChunk
    get() = com.intellij.openapi.util.text.HtmlChunk.text(message ?: "")
}
