// Stand-in for the IDE's TreeTraverse: the nodes from one up to the root of its tree, and a component's subtree.
package com.jetbrains.rd.platform.util

import javax.swing.JComponent

object TreeTraverse {
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)

  /** The node and its descendants, depth first. */
  fun descendantsDfs(node: JComponent, children: (JComponent) -> Sequence<JComponent>): Sequence<JComponent> =
    sequenceOf(node) + children(node).flatMap { descendantsDfs(it, children) }
}
