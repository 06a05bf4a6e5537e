// Stand-in for the IDE's FontPreferences and EditorColorsListener: the editor's font family and size, and what is told when the colour scheme changes.
package com.intellij.openapi.editor.colors

import java.awt.Font

class FontPreferences(val fontFamily: String = Font.MONOSPACED, private val size: Float = 13f) {
  val regularSubFamily: String? = null
  val boldSubFamily: String? = null

  fun getSize2D(family: String): Float = size
}

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}
