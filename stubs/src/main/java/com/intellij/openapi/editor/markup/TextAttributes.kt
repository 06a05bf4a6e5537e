// Stand-in for the IDE's TextAttributes: the colours and font style of a piece of text.
package com.intellij.openapi.editor.markup

import java.awt.Color

data class TextAttributes(val foregroundColor: Color?, val backgroundColor: Color?, val fontType: Int)
