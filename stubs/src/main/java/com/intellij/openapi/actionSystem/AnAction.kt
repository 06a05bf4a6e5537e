// Stand-in for the IDE's action system types: an action, group, separator and empty action, the event that performs it, its UI kind and data context; the result of performing it.
package com.intellij.openapi.actionSystem

import java.awt.event.InputEvent

abstract class AnAction {
  abstract fun actionPerformed(e: AnActionEvent)

  open fun update(e: AnActionEvent) {
  }

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /** Runs this action when a key stroke of [shortcutSet] is typed in [component]: updated first, performed if enabled. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent?) {
    component ?: return
    val actionKey = Any()
    for (keyStroke in shortcutSet.keyStrokes) component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(keyStroke, actionKey)
    component.actionMap.put(actionKey, object : javax.swing.AbstractAction() {
      override fun actionPerformed(e: java.awt.event.ActionEvent) {
        val event = AnActionEvent.createEvent(com.intellij.ide.DataManager.getInstance().getDataContext(component), Presentation(), "", ActionUiKind.NONE, null)
        update(event)
        if (event.presentation.isEnabled) actionPerformed(event)
      }
    })
  }
}

enum class ActionUpdateThread { EDT, BGT }


/** An action that holds child actions. */
abstract class ActionGroup : AnAction() {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}

class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

enum class ActionUiKind { NONE, TOOLBAR }

fun interface DataContext {
  fun getData(dataId: String): Any?

  @Suppress("UNCHECKED_CAST")
  fun <T> getData(key: DataKey<T>): T? = getData(key.name) as T?

  companion object {
    @JvmField
    val EMPTY_CONTEXT: DataContext = DataContext { null }
  }
}

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val place: String, val uiKind: ActionUiKind, val inputEvent: InputEvent?) {
  val actionManager: ActionManager
    get() = ActionManager.getInstance()

  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation, place: String, uiKind: ActionUiKind, inputEvent: InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation, place, uiKind, inputEvent)
  }
}

/** Whether performing an action went through. */
class AnActionResult private constructor(val isPerformed: Boolean) {
  companion object {
    @JvmField
    val PERFORMED = AnActionResult(true)

    @JvmField
    val IGNORED = AnActionResult(false)
  }
}
