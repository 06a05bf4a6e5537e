// Stand-in for the IDE's EditorColorsScheme: a named editor colour scheme, the text attributes it gives each key, and its font.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes

interface EditorColorsScheme {
  val name: String

  fun getAttributes(key: TextAttributesKey): TextAttributes?

  val fontPreferences: FontPreferences
    get() = FontPreferences()
}
