// Stand-in for the IDE's Property: a value that is stored, read back, and announced to its subscribers when it changes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive

class Property<T>(initial: T) : IProperty<T> {
  private val changeSignal = Signal<T>()

  @Volatile
  private var current: T = initial

  override var value: T
    get() = current
    set(newValue) {
      synchronized(changeSignal) {
        if (current == newValue) return
        current = newValue
      }
      changeSignal.fire(newValue)
    }

  override val change: ISource<T>
    get() = changeSignal

  override fun set(newValue: T) {
    value = newValue
  }

  /** Calls [handler] with the current value at once, then with each new one while [lifetime] lasts. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    handler(current)
    changeSignal.advise(lifetime, handler)
  }
}
