// Stand-in for rd's Property: a value that is set, stored and read back.
package com.jetbrains.rd.util.reactive

class Property<T>(initial: T) {
  @Volatile
  var value: T = initial
    private set

  fun set(newValue: T) {
    value = newValue
  }
}
