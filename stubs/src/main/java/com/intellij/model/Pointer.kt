// Stand-in for the IDE's Pointer: a handle that gives its object back while the object is still there.
package com.intellij.model

fun interface Pointer<T : Any> {
  fun dereference(): T?
}
