package com.intellij.platform.split.connection.B.N

/** The settings of a connection. */
interface K

/** A duration setting. */
class J

/** A limit setting; as a retry policy, [next] gives the delay before the next attempt, doubling up to the limit's doubling. */
class U(var limit: Int) {
  private var attempt = 0

  @Synchronized
  fun next(): Long = 1000L shl attempt.coerceAtMost(limit).also { if (attempt < limit) attempt++ }
}
