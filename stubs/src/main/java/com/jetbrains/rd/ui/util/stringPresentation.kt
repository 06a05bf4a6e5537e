// Stand-in for the IDE's ShortcutSet.stringPresentation: the shortcut's key strokes as text.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.InputEvent
import java.awt.event.KeyEvent

val ShortcutSet.stringPresentation: List<String>
  get() = keyStrokes.map { stroke ->
    val modifiers = InputEvent.getModifiersExText(stroke.modifiers)
    val key = KeyEvent.getKeyText(stroke.keyCode)
    if (modifiers.isEmpty()) key else "$modifiers+$key"
  }
