package com.intellij.platform.split.connection.monitor

import com.intellij.platform.split.connection.property.LockedProperty

/** A connection over one socket and its state. */
internal abstract class SocketConnection {
  /**
   * Observers advise on this property, as FlowView does, to follow the connection's state.
   */
  val connected: LockedProperty = LockedProperty()

  abstract suspend fun runConnectionLoop()
}

/** A pair of socket connections. */
internal interface ConnectionHolder {
  fun firstConnection(): SocketConnection

  fun secondConnection(): SocketConnection
}
