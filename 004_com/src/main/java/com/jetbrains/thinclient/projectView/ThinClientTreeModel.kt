package com.jetbrains.thinclient.projectView

import com.jetbrains.rd.ide.model.ProjectViewNodeModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of a backend pane, built from the pane model's nodes by their parents; it follows the nodes while the binding lasts. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  private val root = ThinClientProjectViewNode(binding.project, null)
  /**
   * rebuild swaps in a whole new map, so readers see either the old tree or the new one, never a
   * half-built one.
   */
  @Volatile
  private var children: Map<Long?, List<ThinClientProjectViewNode>> = emptyMap()

  init {
    rebuild()
    // Every change to the nodes rebuilds the whole tree rather than patching it.
    binding.model.nodes.advise(binding.lifetime) { invalidate() }
  }

  private fun rebuild() {
    // Nodes with a null parent id end up under the null key, which is where the root's children
    // are looked up.
    children = binding.model.nodes.values.groupBy(ProjectViewNodeModel::parentId) { ThinClientProjectViewNode(binding.project, it) }
  }

  /** Rebuilds the tree from the nodes and tells the view that all of it changed. */
  fun invalidate() {
    // The rebuild and the listener calls run on the event dispatch thread as Swing's tree
    // requires; from any other thread they are queued there.
    runOrInvokeLater {
      rebuild()
      refresh(listOf(TreePath(root)), true)
    }
  }

  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }

  /** Tells the view that the nodes at [paths] changed: their structure below them too when [structure] is set. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  /**
   * The root and objects that are not nodes look up the null key, so they yield the top-level
   * nodes.
   */
  private fun childrenOf(node: Any?): List<ThinClientProjectViewNode> = children[(node as? ThinClientProjectViewNode)?.id].orEmpty()

  override fun getRoot(): Any = root
  override fun getChild(parent: Any?, index: Int): Any = childrenOf(parent)[index]
  override fun getChildCount(parent: Any?): Int = childrenOf(parent).size
  override fun isLeaf(node: Any?): Boolean = childrenOf(node).isEmpty()
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = childrenOf(parent).indexOf(child)
  /**
   * Edits made in the view are not applied to the model.
   */
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }
}
