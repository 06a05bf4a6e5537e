package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArraySet
import javax.swing.JTree
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/** The tree of a backend pane. */
class ThinClientProjectViewTree(val project: Project, model: TreeModel) : JTree(model)

/** Walks a pane's tree to the node [id], through its ancestors only. */
class ThinClientTreeVisitor(model: ProjectViewPaneModel, id: Int) : TreeVisitor {
  private val id = id.toLong()
  /**
   * The node's parent chain, from its parent upward, ending at a node with no parent or one
   * missing from the model.
   */
  private val ancestors: Set<Long> = generateSequence(model.nodes[this.id]?.parentId) { model.nodes[it]?.parentId }.toSet()

  override fun visit(path: TreePath): TreeVisitor.Action {
    // Path components of any other type are walked through.
    val nodeId = (path.lastPathComponent as? ThinClientProjectViewNode)?.id ?: return TreeVisitor.Action.CONTINUE
    return when (nodeId) {
      // The walk stops at the target and skips every subtree that is neither the target nor one of
      // its ancestors.
      id -> TreeVisitor.Action.INTERRUPT
      in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }
}

/** Selects a file's node in the pane. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath?> {
    // Matching is by file path; a file with no node in the pane's model gives a cancelled promise.
    val node = pane.binding.model.nodes.values.firstOrNull { it.path == file.path } ?: return Promises.cancelledPromise()
    return pane.select(node.id.toInt(), requestFocus)
  }
}

/** The ids of the project-view nodes selected where the action runs. */
val AnActionEvent.navigatableIDs: List<Long>
  get() = (dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS.name) as? Array<*>).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }

/** Copy, cut and paste of project-view nodes: a paste copies (or moves, after a cut) the nodes into the selected node on the backend. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /** The nodes cut and not pasted yet. */
  val cutMarker: MutableSet<Long> = CopyOnWriteArraySet()
  private val copied: MutableSet<Long> = CopyOnWriteArraySet()

  private fun selectedIds(dataContext: DataContext): List<Long> =
    (dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS.name) as? Array<*>).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }

  override fun performCopy(dataContext: DataContext) {
    // Copy and cut each clear the other's set, so at most one of them holds nodes when a paste
    // runs.
    cutMarker.clear()
    copied.clear()
    copied.addAll(selectedIds(dataContext))
  }

  override fun performCut(dataContext: DataContext) {
    copied.clear()
    cutMarker.clear()
    cutMarker.addAll(selectedIds(dataContext))
  }

  override fun performPaste(dataContext: DataContext) {
    // A paste needs exactly one selected target node; with none or several it does nothing.
    val targetId = selectedIds(dataContext).singleOrNull() ?: return
    // Cut nodes take precedence: they are moved, while copied nodes are copied.
    val (ids, action) = if (cutMarker.isNotEmpty()) cutMarker.toList() to RdDndActionType.Move else copied.toList() to RdDndActionType.Copy
    // With nothing copied or cut, nothing is sent.
    if (ids.isEmpty()) return
    submitToBackend(DndItemsInsideSelf(ids, targetId, action, RdDndOrderType.None))
    // Only the cut set is cleared, so copied nodes can be pasted again elsewhere, but cut nodes
    // move only once.
    cutMarker.clear()
  }

  /** The backend's project view has no delete request here. */
  override fun canDeleteElement(dataContext: DataContext): Boolean = false

  override fun deleteElement(dataContext: DataContext) {
  }
}
