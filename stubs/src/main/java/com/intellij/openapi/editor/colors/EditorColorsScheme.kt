// Stand-in for the IDE's EditorColorsScheme: a named editor colour scheme.
package com.intellij.openapi.editor.colors

interface EditorColorsScheme {
  val name: String
}
