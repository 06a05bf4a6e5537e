// Stand-in for the IDE's ActionUtil: performs an action with its event.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

object ActionUtil {
  @JvmStatic
  fun performAction(action: AnAction, event: AnActionEvent) {
    action.actionPerformed(event)
  }
}
