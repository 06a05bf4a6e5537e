// Stand-in for the IDE's Disposer: disposes a Disposable once, children before their parent, and remembers that it was.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.Collections
import java.util.WeakHashMap

object Disposer {
  private val disposed = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Disposable, Boolean>()))
  private val children = Collections.synchronizedMap(WeakHashMap<Disposable, MutableList<Disposable>>())

  @JvmStatic
  fun dispose(disposable: Disposable) {
    if (disposed.add(disposable)) {
      children.remove(disposable)?.asReversed()?.forEach { dispose(it) }
      disposable.dispose()
    }
  }

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = disposable in disposed

  @JvmStatic
  fun newDisposable(): Disposable = Disposable { }

  /** Disposes [child] when [parent] is disposed (at once if it already is). */
  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    if (isDisposed(parent)) dispose(child) else synchronized(children) { children.getOrPut(parent) { mutableListOf() }.add(child) }
  }
}
