// Stand-in for the IDE's Signal: calls every handler whose lifetime is alive, in the order they were added, each time it fires.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) {
    handlers.forEach { it(value) }
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    val entry: (T) -> Unit = { handler(it) }
    handlers.add(entry)
    if (!lifetime.onTerminationIfAlive { handlers.remove(entry) }) handlers.remove(entry)
  }
}
