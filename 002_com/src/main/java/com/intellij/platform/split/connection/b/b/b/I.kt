package com.intellij.platform.split.connection.b.b.b

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A connection that can be started for a lifetime. */
fun interface I {
  suspend fun b(lifetime: LifetimeDefinition): V
}

/** A started connection, ended with its lifetime. */
class V(val lifetime: LifetimeDefinition)
