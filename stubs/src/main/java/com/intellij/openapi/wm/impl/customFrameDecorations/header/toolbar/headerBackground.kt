// Stand-in for the IDE's main-toolbar header colours: a toolbar button's background by its pop state, from the look and feel.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent
import javax.swing.UIManager

fun getHeaderBackgroundColor(component: JComponent, popState: Int): Color? = when (popState) {
  ActionButtonComponent.PUSHED, ActionButtonComponent.POPPED -> UIManager.getColor("Button.select")
  else -> component.parent?.background
}
