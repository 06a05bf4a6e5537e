// Stand-in for the IDE's intention lists: the actions found at a caret by kind with their icons, one listed action with its options, and how a chosen action is run.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import javax.swing.Icon

class IntentionActionWithTextCaching(val action: IntentionAction, val optionActions: List<IntentionAction> = emptyList(), val fixOffset: Int = -1) {
  companion object {
    private val shortcuts = java.util.Collections.synchronizedMap(java.util.WeakHashMap<IntentionAction, ShortcutSet>())

    @JvmStatic
    fun setShortcutSet(action: IntentionAction, shortcut: ShortcutSet) {
      shortcuts[action] = shortcut
    }

    @JvmStatic
    fun getShortcutSet(action: IntentionAction): ShortcutSet? = shortcuts[action]
  }
}

class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  val intentions: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  val gutters: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  val notifications: MutableSet<IntentionActionWithTextCaching> = linkedSetOf()
  private val icons = HashMap<IntentionActionWithTextCaching, Icon>()

  val allActions: List<IntentionActionWithTextCaching>
    get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun setIcon(action: IntentionActionWithTextCaching, icon: Icon) {
    icons[action] = icon
  }

  fun getIcon(action: IntentionActionWithTextCaching): Icon? = icons[action]
}

/** Runs a chosen intention action; the action itself makes its changes, which the editor engine is not here to apply. */
object ShowIntentionActionsHandler {
  /**
   * Only a Runnable action runs here, and the result says whether it ran. The IDE calls the
   * action's invoke instead.
   */
  @JvmStatic
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean =
    (action as? Runnable)?.run() != null
}
