/*
 * Wraps a UI theme as look-and-feel info that also names a paired editor color scheme.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

class ThemedLookAndFeelInfo(
  uiTheme: UITheme,

  private val scheme: EditorColorsScheme?
) : UIThemeLookAndFeelInfoImpl(uiTheme) {
    /**
     * Reports the scheme's name as the editor scheme id; a null scheme gives a null id.
     */
    override fun getEditorSchemeId(): String? {
        return scheme?.name
    }
}
