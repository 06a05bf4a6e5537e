// Stand-in for the IDE's DocumentImpl: a document over a text, split into lines at line feeds.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

/**
 * acceptSlashR is ignored; the IDE rejects '\r' without it.
 */
class DocumentImpl(override val text: String, private val acceptSlashR: Boolean) : Document {
  private val lineStarts: IntArray = (sequenceOf(0) + text.indices.asSequence().filter { text[it] == '\n' }.map { it + 1 }).toList().toIntArray()

  var isReadOnly: Boolean = false
    private set

  fun setReadOnly(readOnly: Boolean) {
    isReadOnly = readOnly
  }

  val lineCount: Int
    get() = if (text.isEmpty()) 0 else lineStarts.size - (if (text.endsWith('\n')) 1 else 0)

  fun getLineStartOffset(line: Int): Int = lineStarts[line]

  fun getLineEndOffset(line: Int): Int = if (line + 1 < lineStarts.size) lineStarts[line + 1] - 1 else text.length
}
