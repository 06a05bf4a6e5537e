// Stand-in for the IDE's AsyncTreeModel and RestoreSelectionListener: a tree model handed on from another, walked with a visitor; and a listener that selects the parent of a removed selection.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import javax.swing.JTree
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class AsyncTreeModel(private val model: TreeModel, private val showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** Walks the tree depth-first with [visitor]; the promise holds the path where it stopped the walk, or null. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> =
    Promises.resolvedPromise(model.root?.let { walk(TreePath(it), visitor) })

  private fun walk(path: TreePath, visitor: TreeVisitor): TreePath? {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path
      // SKIP_SIBLINGS still lets later siblings be visited here; the IDE's walk skips them.
      TreeVisitor.Action.SKIP_CHILDREN, TreeVisitor.Action.SKIP_SIBLINGS -> return null
      TreeVisitor.Action.CONTINUE -> {}
    }
    val node = path.lastPathComponent
    for (i in 0 until model.getChildCount(node)) {
      walk(path.pathByAddingChild(model.getChild(node, i)), visitor)?.let { return it }
    }
    return null
  }

  override fun addTreeModelListener(l: TreeModelListener) = model.addTreeModelListener(l)
}

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {
    val tree = event.source as? JTree ?: return
    if (tree.selectionCount == 0) event.oldLeadSelectionPath?.parentPath?.takeIf { it.parentPath != null }?.let { tree.selectionPath = it }
  }
}
