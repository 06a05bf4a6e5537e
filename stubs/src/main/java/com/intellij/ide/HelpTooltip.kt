// Stand-in for the IDE's HelpTooltip: a description shown as the component's tooltip.
package com.intellij.ide

import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = also { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic
    fun dispose(component: JComponent) {
      component.toolTipText = null
    }

    /** The Swing tooltip hides by itself. */
    @JvmStatic
    fun hide(component: JComponent) {
    }
  }
}
