// Stand-in for the IDE's signal helpers: firing a signal that carries no value, and the kinds of a map change.
package com.jetbrains.rd.util.reactive

fun ISignal<Unit>.fire() = fire(Unit)

enum class AddRemove { Add, Remove }
