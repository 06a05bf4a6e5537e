// Stand-in for the IDE's RichTextHtmlUtils: without the editor's colour scheme no part is highlighted, so the HTML is handed back as it is.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  @JvmStatic
  fun highlightAttributedParts(html: String): String? = html
}
