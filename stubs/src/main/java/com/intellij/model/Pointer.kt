// Stand-in for the IDE's Pointer: a handle that gives its target back, or null once it is gone.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
