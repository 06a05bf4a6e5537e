// Stand-in for the IDE's TreeUtil: a tree's key actions, and finding, showing and selecting a path.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import javax.swing.JTree
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

object TreeUtil {
  /** Swing's JTree has its key actions installed already. */
  @JvmStatic
  fun installActions(tree: JTree) {
  }

  /** Finds the path [visitor] stops at and makes it visible; the promise holds it, or null. */
  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath?> {
    val result = AsyncPromise<TreePath?>()
    // Other models give null here; the IDE's TreeUtil visits any.
    val model = tree.model as? AsyncTreeModel ?: return result.apply { setResult(null) }
    model.accept(visitor, true).onSuccess { path ->
      path?.let { tree.makeVisible(it) }
      result.setResult(path)
    }
    return result
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
