package com.intellij.platform.split.connection.b.b.b

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A connection that can be started for a lifetime. */
fun interface I {
  suspend fun b(lifetime: LifetimeDefinition): V
}

/** A started connection, ended with its lifetime; its name, and the build the host said it runs, if it did. */
class V(val lifetime: LifetimeDefinition, val name: String = "", val hostBuild: String? = null) {
  /**
   * Returns this same instance; nothing is copied.
   */
  fun b(): V = this

  /** Closes the connection. */
  fun U() {
    // Terminating the lifetime also ends everything attached to it.
    lifetime.terminate()
  }
}
