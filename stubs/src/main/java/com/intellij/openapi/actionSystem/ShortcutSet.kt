// Stand-in for the IDE's shortcut sets: the key strokes of a shortcut, and the common ones; and the toolbar that a component sits in.
package com.intellij.openapi.actionSystem

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

class ShortcutSet(val keyStrokes: List<KeyStroke>)

object CommonShortcuts {
  @JvmField
  val ENTER: ShortcutSet = ShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)))

  @JvmField
  val ESCAPE: ShortcutSet = ShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)))

  @JvmStatic
  fun getMoveUp(): ShortcutSet = ShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0)))

  @JvmStatic
  fun getMoveDown(): ShortcutSet = ShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)))
}

/** A toolbar of actions: its actions are updated again on request. */
interface ActionToolbar {
  /**
   * Does nothing in this stub, unlike the IDE's toolbar, which updates its actions again.
   */
  fun updateActionsAsync() {
  }

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE: java.awt.Dimension = java.awt.Dimension(22, 22)

    /** The toolbar that [component] sits in. */
    @JvmStatic
    fun findToolbarBy(component: java.awt.Component): ActionToolbar? = generateSequence(component) { it.parent }.filterIsInstance<ActionToolbar>().firstOrNull()
  }
}
