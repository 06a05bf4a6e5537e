package com.jetbrains.thinclient.ui

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.state.ConnectionStateHolder

/** Ends the client's connection to its host. */
object DisconnectHelper {
  fun forceDisconnect() {
    // Closing goes through the shared connection state, not by shutting the connection down
    // directly.
    ConnectionStateHolder.stateHandler.updateState(ConnectionStateKind.Closed)
  }
}
