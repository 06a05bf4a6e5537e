package com.jetbrains.rdserver.lifecycle

import com.intellij.platform.split.connection.wire.ConnectionWire
import com.jetbrains.rdserver.split.ConnectionState
import com.jetbrains.rdserver.split.WireHandshake
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/** The joining sessions that wait for the host's confirmation, by session id. */
class ActionTimestampRegistry {
  private val pending = ConcurrentHashMap<String, CompletableFuture<ConnectionState>>()

  /** Accepts a wire the host has already confirmed; otherwise the session waits here for the host's decision. */
  fun askForConfirmationIfNeeded(sessionId: String, info: SessionInfo, wire: ConnectionWire, decision: CompletableFuture<ConnectionState>) {
    // A null details or options counts as unconfirmed.
    if (wire.details()?.options()?.confirmed() == true) decision.complete(ConnectionState.ACCEPTED)
    else pending[sessionId] = decision
  }

  fun remove(handshake: WireHandshake) {
    // Cancelling tells whoever waits on the decision; a handshake with nothing pending is ignored.
    pending.remove(handshake.sessionId)?.cancel(false)
  }
}
