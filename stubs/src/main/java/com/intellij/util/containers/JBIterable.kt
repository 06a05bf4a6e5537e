// Stand-in for the IDE's JBIterable and JBTreeTraverser: a lazy iterable with skip, filter, find and first, and a tree walked in pre-order.
package com.intellij.util.containers

open class JBIterable<E>(private val source: Iterable<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()

  fun skip(count: Int): JBIterable<E> = JBIterable(Iterable { source.asSequence().drop(count).iterator() })

  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(Iterable { source.asSequence().filter(condition).iterator() })

  fun find(condition: (E) -> Boolean): E? = source.firstOrNull(condition)

  fun first(): E? = source.firstOrNull()
}

class JBTreeTraverser<T>(private val root: T, private val children: java.util.function.Function<T, List<T>>) {
  fun preOrderDfsTraversal(): JBIterable<T> = JBIterable(Iterable {
    sequence {
      val stack = ArrayDeque(listOf(root))
      while (stack.isNotEmpty()) {
        val node = stack.removeLast()
        yield(node)
        children.apply(node).asReversed().forEach { stack.addLast(it) }
      }
    }.iterator()
  })
}
