// Stand-in for the IDE's ActionManagerEx and ActionButtonLook: performing an action with the callbacks around it, and how a toolbar button's background is painted.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.AnActionResult
import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent
import javax.swing.UIManager

open class ActionManagerEx : ActionManager() {
  /** Performs [action] through [performRunnable] if its presentation is enabled. */
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: Runnable): AnActionResult {
    // No action listeners are told before or after, unlike the IDE.
    if (!event.presentation.isEnabled) return AnActionResult.IGNORED
    performRunnable.run()
    return AnActionResult.PERFORMED
  }
}

open class ActionButtonLook {
  /** Fills a pushed or hovered button with the look and feel's selection colour. */
  open fun paintBackground(g: Graphics, component: JComponent) {
    val state = (component as? ActionButtonComponent)?.getPopState() ?: ActionButtonComponent.NORMAL
    if (state == ActionButtonComponent.NORMAL) return
    g.color = UIManager.getColor("Button.select") ?: Color.LIGHT_GRAY
    g.fillRect(0, 0, component.width, component.height)
  }

  open fun updateUI() {
  }

  companion object {
    @JvmField
    val SYSTEM_LOOK: ActionButtonLook = ActionButtonLook()
  }
}
