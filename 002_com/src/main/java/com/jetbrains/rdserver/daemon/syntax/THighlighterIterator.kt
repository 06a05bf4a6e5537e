package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/**
 * Walks highlighters in document order; [current] is the highlighter at the cursor,
 * [start]/[end] its range and [textAttributesKeys] its styles.
 */
interface THighlighterIterator<T : Any> {
  val start: Int
  val end: Int
  val current: T
  val textAttributesKeys: Array<TextAttributesKey>?

  fun atEnd(): Boolean
  /**
   * Moves to the next highlighter in document order; check atEnd() before reading the current one.
   */
  fun advance()
  fun dispose()
}
