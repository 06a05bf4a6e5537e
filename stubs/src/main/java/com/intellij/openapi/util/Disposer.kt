// Stand-in for the IDE's Disposer: disposes a Disposable once and remembers that it was.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.Collections
import java.util.WeakHashMap

object Disposer {
  private val disposed = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Disposable, Boolean>()))

  private val children = WeakHashMap<Disposable, MutableList<Disposable>>()

  /** Disposes [child] when [parent] is disposed. */
  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    synchronized(children) { children.getOrPut(parent) { mutableListOf() }.add(child) }
  }

  @JvmStatic
  fun dispose(disposable: Disposable) {
    if (disposed.add(disposable)) {
      synchronized(children) { children.remove(disposable) }?.asReversed()?.forEach { dispose(it) }
      disposable.dispose()
    }
  }

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = disposable in disposed
}
