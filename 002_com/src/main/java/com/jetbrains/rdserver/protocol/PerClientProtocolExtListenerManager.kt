package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution

/** Hands the protocol extensions of a client's project model to their listeners once delivery starts. */
fun interface PerClientProtocolExtListenerManager {
  /**
   * Takes the client's session and the project model whose protocol extensions go to the
   * listeners.
   */
  fun startDeliveringMessages(session: ClientProjectSession, solution: Solution)
}
