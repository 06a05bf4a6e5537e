// Stand-in for the IDE's action system types: an action, group, separator and empty action, the event that performs it, its presentation, UI kind and data context.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key
import java.awt.event.InputEvent
import java.util.concurrent.ConcurrentHashMap

abstract class AnAction {
  abstract fun actionPerformed(e: AnActionEvent)
}

class Presentation {
  var text: String? = null
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  private val clientProperties = ConcurrentHashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?

  fun <T : Any> putClientProperty(key: Key<T>, value: T?) {
    if (value == null) clientProperties.remove(key) else clientProperties[key] = value
  }
}

/** An action that holds child actions. */
abstract class ActionGroup : AnAction() {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}

class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

enum class ActionUiKind { NONE }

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
  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation, place: String, uiKind: ActionUiKind, inputEvent: InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation, place, uiKind, inputEvent)
  }
}
