/*
 * Turns a call to b on the held connection into a suspend function taking a coroutine scope, and
 * returns whatever that call yields.
 */
package com.jetbrains.rdserver.lifecycle

import com.intellij.platform.split.connection.b.b.b.I
import com.intellij.platform.split.connection.b.b.b.V
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

internal class ConnectionStarter(private val connection: I, private val lifetimeDefinition: LifetimeDefinition) : suspend (CoroutineScope) -> V {
  /**
   * Passes the lifetime definition fixed at construction.
   */
  override suspend fun invoke(scope: CoroutineScope): V = connection.b(lifetimeDefinition)
}
