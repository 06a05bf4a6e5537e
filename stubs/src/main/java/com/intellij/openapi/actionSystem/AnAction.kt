// Stand-in for the IDE's action system types: an action, the event that performs it, its presentation, UI kind and data context.
package com.intellij.openapi.actionSystem

import java.awt.event.InputEvent

abstract class AnAction {
  abstract fun actionPerformed(e: AnActionEvent)
}

class Presentation

enum class ActionUiKind { NONE }

fun interface DataContext {
  fun getData(dataId: String): Any?

  companion object {
    @JvmField
    val EMPTY_CONTEXT: DataContext = DataContext { null }
  }
}

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val place: String, val uiKind: ActionUiKind, val inputEvent: InputEvent?) {
  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation, place: String, uiKind: ActionUiKind, inputEvent: InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation, place, uiKind, inputEvent)
  }
}
