// Stand-in for the IDE's BorderLayoutPanel: a panel with a border layout and a way to put a component at its top.
package com.intellij.util.ui.components

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

open class BorderLayoutPanel : JPanel(BorderLayout()) {
  fun addToTop(component: JComponent): BorderLayoutPanel = also { add(component, BorderLayout.NORTH) }
}
