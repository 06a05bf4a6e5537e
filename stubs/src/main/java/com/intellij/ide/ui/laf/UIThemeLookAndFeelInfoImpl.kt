// Stand-in for the IDE's UIThemeLookAndFeelInfoImpl: the look and feel of a UI theme.
package com.intellij.ide.ui.laf

import com.intellij.ide.ui.UITheme

open class UIThemeLookAndFeelInfoImpl(val theme: UITheme) {
  open fun getEditorSchemeId(): String? = theme.editorSchemeId
}
