// Stand-in for the IDE's IdeFocusManager: the component the IDE last gave the focus to and the IDE window last focused, else what AWT says.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import javax.swing.SwingUtilities

class IdeFocusManager private constructor() {
  @Volatile
  private var requested: Component? = null

  val focusOwner: Component?
    get() = requested ?: KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  val lastFocusedIdeWindow: Window?
    get() = requested?.let { SwingUtilities.getWindowAncestor(it) } ?: KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow

  fun requestFocus(component: Component, forced: Boolean) {
    requested = component
    component.requestFocus()
  }

  companion object {
    private val instance = IdeFocusManager()

    @JvmStatic
    fun getGlobalInstance(): IdeFocusManager = instance
  }
}
