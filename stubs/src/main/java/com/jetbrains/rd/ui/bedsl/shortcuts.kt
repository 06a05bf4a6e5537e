// Stand-in for the IDE's control behaviours: a shortcut or a double click on a control that runs an action on the backend.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal

/** A control with the behaviours the client reports for it: shortcuts it was given and double clicks. */
class BeControlWithBehavior(val control: BeControl, val shortcut: ShortcutSet?, val consumesShortcut: Boolean) : BeControl() {
  val triggered: Signal<Unit> = Signal()
}

fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeControl =
  BeControlWithBehavior(this, shortcut, consume).also { it.triggered.advise(lifetime) { action() } }

fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeControl =
  BeControlWithBehavior(this, null, false).also { it.triggered.advise(lifetime) { action() } }
