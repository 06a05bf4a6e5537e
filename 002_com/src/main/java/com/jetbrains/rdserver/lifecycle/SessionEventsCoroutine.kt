package com.jetbrains.rdserver.lifecycle

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CoroutineScope

/** Tells the listener that the project session has started, for the session's lifetime. */
internal class SessionEventsCoroutine(
  private val listener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition,
  private val projectSession: RemoteProjectSessionImpl,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope is not used, and the listener is told even if the lifetime has already ended.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    listener.projectSessionStarted(projectSession, lifetimeDefinition)
  }
}

/** Tells the listener that the project session's services are preloaded, unless the session has ended. */
internal class PreloadServicesCoroutine(
  private val listener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The check runs once, at the call: a session that has already ended gets no ready event.
    if (lifetimeDefinition.lifetime.isAlive) listener.projectSessionReady(projectSession, solution)
  }
}
