// Stand-in for the IDE's PopupHandler: a component's context menu of a group's actions, each item named by its action's text.
package com.intellij.ui

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

object PopupHandler {
  /** The menu of the group that the action manager has under [groupId]; nothing when it has none. */
  @JvmStatic
  fun installPopupMenu(component: JComponent, groupId: String, place: String) {
    (com.intellij.openapi.actionSystem.ActionManager.getInstance().getAction(groupId) as? ActionGroup)?.let { installPopupMenu(component, it, place) }
  }

  @JvmStatic
  fun installPopupMenu(component: JComponent, group: ActionGroup, place: String) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) = show(e)
      override fun mouseReleased(e: MouseEvent) = show(e)

      private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger) return
        val context = DataManager.getInstance().getDataContext(component)
        val menu = JPopupMenu()
        for (action in group.getChildren(null)) {
          val event = AnActionEvent.createEvent(context, Presentation(), place, ActionUiKind.NONE, e)
          action.update(event)
          if (!event.presentation.isVisible) continue
          menu.add(JMenuItem(event.presentation.text ?: action.javaClass.simpleName).apply {
            isEnabled = event.presentation.isEnabled
            addActionListener { action.actionPerformed(event) }
          })
        }
        if (menu.componentCount > 0) menu.show(component, e.x, e.y)
      }
    })
  }
}
