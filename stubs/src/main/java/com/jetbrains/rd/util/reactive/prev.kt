// Stand-in for the IDE's Maybe and the operations that need it: a value that may be absent, handlers told the previous value too, a lifetime for each span a flag is true, and one for each non-null value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

sealed class Maybe<out T> {
  object None : Maybe<Nothing>()

  class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T?
    get() = (this as? Just<T>)?.value
}

/** Calls [handler] with the previous value (None at first) and the current one, then on each change while [lifetime] lasts. */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var previous: Maybe<T> = Maybe.None
  advise(lifetime) { current ->
    val before = previous
    previous = Maybe.Just(current)
    handler(before, current)
  }
}

/** Calls [handler] each time this flag turns true, with a lifetime that ends when it turns false again. */
fun IPropertyView<Boolean>.whenTrue(lifetime: Lifetime, handler: (Lifetime) -> Unit) {
  var trueSpan: LifetimeDefinition? = null
  advise(lifetime) { value ->
    if (!value) {
      trueSpan?.terminate()
      trueSpan = null
    }
    else if (trueSpan == null) {
      trueSpan = lifetime.createNested().also(handler)
    }
  }
}

/** Calls [handler] for each non-null value, with a lifetime that ends when the value changes again. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var valueLifetime: LifetimeDefinition? = null
  advise(lifetime) { value ->
    valueLifetime?.terminate()
    valueLifetime = value?.let { lifetime.createNested().also { nested -> handler(nested, it) } }
  }
}
