// Stand-in for the IDE's project-view DnD client: a tree pane's drag source, and its drop target that finds the node, the order and the action of a drop.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import java.awt.Point
import javax.swing.tree.TreePath

abstract class DnDClientSource(pane: AbstractProjectViewPane) : DnDSource {
  /** The text shown for what is dragged. */
  open fun getName(bean: DnDDragStartBean): String? = null
}

abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  /** Drops onto the row under the point: into a Default target, before or after a Reorder one by the half of the row. */
  override fun drop(event: DnDEvent): Boolean {
    val source = event.attachedObject?.let { getSource(it) } ?: return false
    val tree = pane.tree ?: return false
    val point = event.point ?: return false
    val path = tree.getClosestPathForLocation(point.x, point.y) ?: return false
    val target = getTarget(path) ?: return false
    val orderType = when (getTargetOrderType(target)) {
      RdDndTargetType.Default -> RdDndOrderType.None
      RdDndTargetType.Reorder -> tree.getPathBounds(path)?.let { if (point.y < it.centerY) RdDndOrderType.Before else RdDndOrderType.After } ?: RdDndOrderType.None
    }
    val actionType = if (event.action == DnDAction.MOVE) RdDndActionType.Move else RdDndActionType.Copy
    if (!isApplicableFor(source, target, orderType, actionType)) return false
    execute(source, target, orderType, actionType)
    return true
  }
}
