// Stand-in for the IDE's action update session: updates actions' presentations and expands groups once each, and lets the caches be visited ("presentation" and "children" entries).
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentation(action: AnAction): Presentation

  suspend fun children(group: ActionGroup): List<AnAction>
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
}

class ActionUpdateSession(private val dataContext: DataContext, private val place: String) : SuspendingUpdateSessionInternal {
  private val caches = LinkedHashMap<Pair<AnAction, String>, Any>()

  /**
   * A new presentation that the action's update never fills, unlike the IDE's session.
   */
  override suspend fun presentation(action: AnAction): Presentation = cached(action, "presentation") { Presentation() }

  override suspend fun children(group: ActionGroup): List<AnAction> = cached(group, "children") {
    group.getChildren(AnActionEvent.createEvent(dataContext, presentation(group), place, ActionUiKind.NONE, null)).toList()
  }

  @Suppress("UNCHECKED_CAST")
  private inline fun <T : Any> cached(action: AnAction, key: String, compute: () -> T): T =
    synchronized(caches) { caches[action to key] } as T? ?: compute().also { synchronized(caches) { caches[action to key] = it } }

  override fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {
    synchronized(caches) { caches.toMap() }.forEach { (key, value) -> visitor(key.first, key.second, value) }
  }
}
