package com.jetbrains.thinclient.connection.state

import com.intellij.platform.split.connection.B.m
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.reactive.Property
import java.net.URI

/** The client's connection: the host it connects to, and the state of that connection. */
class ConnectionStateHolder {
  /** The host that the connection manager connects to. */
  class Connection {
    fun b(): URI? = m.U.b().uri
  }

  fun connection(): Connection = Connection()

  /** The connection's state, as the connection loop reports it. */
  class StateHandler {
    val state: Property<ConnectionStateKind> = Property(ConnectionStateKind.NotConnected)

    fun updateState(kind: ConnectionStateKind) {
      state.set(kind)
    }
  }

  companion object {
    val stateHandler: StateHandler = StateHandler()

    fun getInstance(): ConnectionStateHolder = application.getService(ConnectionStateHolder::class.java)
  }
}
