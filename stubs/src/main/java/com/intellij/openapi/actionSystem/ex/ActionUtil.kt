// Stand-in for the IDE's ActionUtil: performs an action with its event; the presentation key of a group's inline actions.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.Key

object ActionUtil {
  @JvmField
  val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")

  /**
   * Performs at once, without the update and enabled check the IDE makes first.
   */
  @JvmStatic
  fun performAction(action: AnAction, event: AnActionEvent) {
    action.actionPerformed(event)
  }
}
