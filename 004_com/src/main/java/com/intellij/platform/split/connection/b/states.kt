package com.intellij.platform.split.connection.b

/** A state of the wire connection to the host. */
abstract class u

/** Connected. */
class r private constructor() : u() {
  companion object {
    /**
     * There is one shared J per class, and the constructors are private, so identity comparison or
     * an is check works.
     */
    @JvmField
    val J = r()
  }
}

/** Not connected yet. */
class k private constructor() : u() {
  companion object {
    @JvmField
    val J = k()
  }
}

/** Closed. */
class Z private constructor() : u() {
  companion object {
    @JvmField
    val J = Z()
  }
}

/** Faulted by [error]. */
class m(val error: Throwable) : u()

/** Refused by the host with [message]. */
class I(private val message: String) : u() {
  /**
   * message is private, so b() is the only way to read it.
   */
  fun b(): String = message
}
