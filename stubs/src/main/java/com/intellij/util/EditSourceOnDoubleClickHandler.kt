// Stand-in for the IDE's EditSourceOnDoubleClickHandler: a double click on a tree row runs the tree's Enter action.
package com.intellij.util

import java.awt.event.ActionEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.KeyStroke

object EditSourceOnDoubleClickHandler {
  open class TreeMouseListener(private val tree: JTree) : MouseAdapter() {
    fun installOn(component: JComponent) {
      component.addMouseListener(this)
    }

    override fun mouseClicked(e: MouseEvent) {
      if (e.clickCount != 2 || tree.getPathForLocation(e.x, e.y) == null) return
      val key = tree.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke("ENTER")) ?: return
      tree.actionMap.get(key)?.actionPerformed(ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "edit source"))
    }
  }
}
