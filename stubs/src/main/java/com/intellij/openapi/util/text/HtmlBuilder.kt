// Stand-in for the IDE's HtmlBuilder and HtmlChunk: HTML built from escaped text, line breaks and wrapping elements.
package com.intellij.openapi.util.text

class HtmlChunk private constructor(private val html: String, private val tag: String?) {
  override fun toString(): String = html

  companion object {
    fun text(text: String): HtmlChunk = HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"), null)

    fun html(): HtmlChunk = HtmlChunk("", "html")

    internal fun raw(html: String): HtmlChunk = HtmlChunk(html, null)
  }

  internal fun wrap(content: String): HtmlChunk = if (tag == null) raw(html + content) else raw("<$tag>$content</$tag>")
}

class HtmlBuilder {
  private val content = StringBuilder()

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { content.append(chunk) }

  fun br(): HtmlBuilder = apply { content.append("<br/>") }

  fun wrapWith(element: HtmlChunk): HtmlChunk = element.wrap(content.toString())

  override fun toString(): String = content.toString()
}
