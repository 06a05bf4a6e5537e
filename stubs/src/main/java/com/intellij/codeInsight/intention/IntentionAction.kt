// Stand-in for the IDE's intention actions: an action offered at the caret, one that wraps another, one with a priority, and one that customises how it is listed.
package com.intellij.codeInsight.intention

interface IntentionAction {
  val text: String
}

interface IntentionActionDelegate {
  val delegate: IntentionAction

  companion object {
    /** The action that [action] wraps, through any number of wrappers. */
    @JvmStatic
    fun unwrap(action: IntentionAction): IntentionAction = generateSequence(action) { (it as? IntentionActionDelegate)?.delegate }.last()
  }
}

interface PriorityAction {
  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }

  val priority: Priority
}

interface CustomizableIntentionAction : IntentionAction {
  val isShowIcon: Boolean
  val isSelectable: Boolean
  val isShowSubmenu: Boolean
  val tooltipText: String?
}
