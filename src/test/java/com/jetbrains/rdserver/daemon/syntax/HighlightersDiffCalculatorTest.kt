package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  /**
   * Test double with fixed offsets and one attribute key; user data is kept in a plain map.
   */
  private class Highlighter(override val startOffset: Int, override val endOffset: Int, key: String) : RangeHighlighter {
    private val data = HashMap<Key<*>, Any?>()

    init {
      textAttributesKeys = arrayOf(TextAttributesKey.createTextAttributesKey(key))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getUserData(key: Key<T>): T? = data[key] as T?
    override fun <T> putUserData(key: Key<T>, value: T?) {
      data[key] = value
    }
  }

  @Test
  fun `changed and new ranges are reported, equal ones are not`() {
    val same = Highlighter(0, 2, "K1")
    val changedOld = Highlighter(3, 5, "K2")
    val changedNew = Highlighter(3, 5, "K3")
    val extra = Highlighter(6, 8, "K1")
    // The new list has a separate but equal Highlighter(0,2,"K1"); it must count as unchanged even
    // though it is a different object.
    val (removed, added) = calculateDiff(
      RangeHighlighterIterator(listOf(same, changedOld)),
      RangeHighlighterIterator(listOf(Highlighter(0, 2, "K1"), changedNew, extra)))
    // Same offsets with another key is reported as a removal plus an addition; extra appears only
    // on the added side.
    assertEquals(listOf(changedOld), removed)
    assertEquals(listOf(changedNew, extra), added)
  }

  @Test
  fun `toList drains the iterator`() {
    // The input is out of order. The iterator sorts by start, so toList yields 0 then 4 and leaves
    // the iterator at its end.
    val iterator = RangeHighlighterIterator(listOf(Highlighter(4, 5, "K"), Highlighter(0, 1, "K")))
    assertEquals(listOf(0, 4), iterator.toList().map { it.startOffset })
    assertTrue(iterator.atEnd())
  }
}

/** Iterates range highlighters sorted by start offset, reading their styles from [textAttributesKeys]. */
private class RangeHighlighterIterator(highlighters: Collection<RangeHighlighter>) : THighlighterIterator<RangeHighlighter> {
  /**
   * Sorted once into a new list, so later changes to the input collection are not seen.
   */
  private val sorted = highlighters.sortedBy { it.startOffset }
  private var index = 0

  override val start: Int get() = current.startOffset
  override val end: Int get() = current.endOffset
  /**
   * Valid only while atEnd() is false; past the end the list index throws
   * IndexOutOfBoundsException.
   */
  override val current: RangeHighlighter get() = sorted[index]
  override val textAttributesKeys: Array<TextAttributesKey>? get() = current.textAttributesKeys

  override fun atEnd(): Boolean = index >= sorted.size
  override fun advance() {
    index++
  }
  override fun dispose() {
    // Jumps to the end, so atEnd() returns true after disposal.
    index = sorted.size
  }
}
