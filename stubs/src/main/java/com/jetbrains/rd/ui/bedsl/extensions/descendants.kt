// Stand-in for the IDE's control traversal: a control and all the controls inside it.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

private fun BeControl.children(): List<BeControl> = when (this) {
  is BeGrid -> items.toList()
  is BeBehaviorControl -> listOf(control)
  is BeComboBox -> values.toList()
  is BeTreeGrid -> fakeRoot.children.toList()
  is BeTreeGridLine -> listOf(content) + children.toList()
  else -> emptyList()
}

fun BeControl.descendants(): Sequence<BeControl> = sequenceOf(this) + children().asSequence().flatMap { it.descendants() }

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filterIsInstance(type)
