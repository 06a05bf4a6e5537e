// Stand-in for the IDE's titled and named borders: a border with a title and its insets, and a border known by a name.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.EmptyBorder

class IdeaTitledBorder(val title: String?, val insideInsets: Insets, val outsideInsets: Insets) :
  EmptyBorder(Insets(outsideInsets.top + insideInsets.top, outsideInsets.left + insideInsets.left,
                     outsideInsets.bottom + insideInsets.bottom, outsideInsets.right + insideInsets.right))

class NamedBorder(val name: String, insets: Insets) : EmptyBorder(insets)
