// Stand-in for the IDE's shortcut sets: the key strokes of a shortcut, and the common ones.
package com.intellij.openapi.actionSystem

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

class ShortcutSet(val keyStrokes: List<KeyStroke>)

object CommonShortcuts {
  @JvmField
  val ENTER: ShortcutSet = ShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)))

  @JvmStatic
  fun getMoveUp(): ShortcutSet = ShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0)))

  @JvmStatic
  fun getMoveDown(): ShortcutSet = ShortcutSet(listOf(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)))
}

/** A toolbar of actions. */
interface ActionToolbar
