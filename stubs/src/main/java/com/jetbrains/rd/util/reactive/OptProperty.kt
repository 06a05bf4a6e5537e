// Stand-in for the IDE's OptProperty: a property that may hold no value yet; subscribers hear each value once one is set.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive

class OptProperty<T : Any>() : IOptProperty<T> {
  private val changeSignal = Signal<T>()

  @Volatile
  override var valueOrNull: T? = null
    private set

  constructor(initial: T) : this() {
    valueOrNull = initial
  }

  override fun set(newValue: T) {
    synchronized(changeSignal) {
      if (valueOrNull == newValue) return
      valueOrNull = newValue
    }
    changeSignal.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    valueOrNull?.let(handler)
    changeSignal.advise(lifetime, handler)
  }
}
