// Stand-in for the IDE's ActionButtonComponent and ActionToolbar: a toolbar button's pop state, and the toolbar a component sits in.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.SwingUtilities

interface ActionButtonComponent {
  fun getPopState(): Int

  companion object {
    const val NORMAL: Int = 0
    const val POPPED: Int = 1
    const val PUSHED: Int = -1
    const val SELECTED: Int = 2
  }
}

/** A toolbar: a component whose actions are updated again on request. */
open class ActionToolbar : JComponent() {
  /** Asks the toolbar's actions to update; the stand-in's toolbar repaints. */
  open fun updateActionsAsync() {
    repaint()
  }

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    @JvmStatic
    fun findToolbarBy(component: Component): ActionToolbar? = SwingUtilities.getAncestorOfClass(ActionToolbar::class.java, component) as ActionToolbar?
  }
}
