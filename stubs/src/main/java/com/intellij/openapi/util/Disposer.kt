// Stand-in for the IDE's Disposer: disposes a Disposable once and remembers that it was.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.Collections
import java.util.WeakHashMap

object Disposer {
  private val disposed = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Disposable, Boolean>()))

  @JvmStatic
  fun dispose(disposable: Disposable) {
    if (disposed.add(disposable)) disposable.dispose()
  }

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = disposable in disposed
}
