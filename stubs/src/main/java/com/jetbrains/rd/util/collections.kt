// Stand-in for the IDE's collection helpers: an element that stays in a collection for as long as a lifetime lasts.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] once while [lifetime] lasts and removes it when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  if (contains(value) || !lifetime.onTerminationIfAlive { remove(value) }) return
  add(value)
}
