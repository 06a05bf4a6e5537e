package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter

/** Iterates range highlighters sorted by start offset, reading their styles from [textAttributesKeys]. */
class RangeHighlighterIterator(highlighters: Collection<RangeHighlighter>) : THighlighterIterator<RangeHighlighter> {
  private val sorted = highlighters.sortedBy { it.startOffset }
  private var index = 0

  override val start: Int get() = current.startOffset
  override val end: Int get() = current.endOffset
  override val current: RangeHighlighter get() = sorted[index]
  override val textAttributesKeys: Array<TextAttributesKey>? get() = current.textAttributesKeys

  override fun atEnd(): Boolean = index >= sorted.size
  override fun advance() {
    index++
  }
  override fun dispose() {
    index = sorted.size
  }
}
