// Stand-in for the IDE's reactive operations: one source kept flowing into another, and a lifetime for each span a flag is false.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Sets [target] to each value of this source while [lifetime] lasts. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<in T>) {
  advise(lifetime) { target.set(it) }
}

/** Keeps [target] holding [transform] of each entry of this map while [lifetime] lasts. */
fun <K : Any, V : Any, R> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) {
  advise(lifetime) { event ->
    when (event) {
      is IViewableMap.Event.Add -> target[event.key] = transform(event.newValue)
      is IViewableMap.Event.Update -> target[event.key] = transform(event.newValue)
      is IViewableMap.Event.Remove -> target.remove(event.key)
    }
  }
}

/** Calls [handler] each time this flag turns false, with a lifetime that ends when it turns true again. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, handler: (Lifetime) -> Unit) {
  var falseSpan: LifetimeDefinition? = null
  advise(lifetime) { value ->
    if (value) {
      falseSpan?.terminate()
      falseSpan = null
    }
    else if (falseSpan == null) {
      falseSpan = lifetime.createNested().also(handler)
    }
  }
}
