// Stand-in for the IDE's UITheme: a named UI theme and the editor scheme it brings.
package com.intellij.ide.ui

class UITheme(val name: String, val editorSchemeId: String?)
