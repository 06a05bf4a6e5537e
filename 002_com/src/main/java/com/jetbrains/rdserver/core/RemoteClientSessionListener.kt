package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when a client's project session starts and when its services are preloaded. */
interface RemoteClientSessionListener {
  fun projectSessionStarted(session: ClientProjectSession, lifetime: Lifetime)

  /**
   * Receives the project's root model on the client's protocol.
   */
  fun projectSessionReady(session: ClientProjectSession, solution: Solution)
}
