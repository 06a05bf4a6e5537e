// Stand-in for the IDE's EditorHyperlinkSupport: the text of a document's line, with or without its line feed.
package com.intellij.execution.impl

import com.intellij.openapi.editor.impl.DocumentImpl

object EditorHyperlinkSupport {
  @JvmStatic
  fun getLineText(document: DocumentImpl, lineNumber: Int, includeEol: Boolean): String {
    val end = document.getLineEndOffset(lineNumber)
    return document.text.substring(document.getLineStartOffset(lineNumber), if (includeEol && end < document.text.length) end + 1 else end)
  }
}
