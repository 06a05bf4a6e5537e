// Stand-in for the IDE's Lifetime.createNestedDisposable: a Disposable that is disposed when the lifetime ends.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime

fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val disposable = object : Disposable {
    override fun dispose() {}

    override fun toString(): String = debugName
  }
  onTermination { Disposer.dispose(disposable) }
  return disposable
}
