// Stand-in for the IDE's ComponentUtil: the window a component is in, and its nearest ancestor of a type.
package com.intellij.ui

import java.awt.Component
import java.awt.Window
import javax.swing.SwingUtilities

object ComponentUtil {
  @JvmStatic
  fun getWindow(component: Component?): Window? = when (component) {
    null -> null
    is Window -> component
    else -> SwingUtilities.getWindowAncestor(component)
  }

  /** The nearest ancestor of [component] (or the component itself) of [type]. */
  @JvmStatic
  fun <T> getParentOfType(type: Class<out T>, component: Component?): T? =
    generateSequence(component) { it.parent }.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
