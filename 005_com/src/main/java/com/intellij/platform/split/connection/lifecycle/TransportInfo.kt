package com.intellij.platform.split.connection.lifecycle

import com.intellij.platform.split.connection.impl.protocol.messages.ControlMessage
import com.intellij.platform.split.connection.monitor.PingDelayController
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A transport that an [Endpoint] has connected. */
interface TransportInfo {
  interface ControlChannel {
    fun send(message: ControlMessage)
  }

  val name: String
  val id: String
  val channel: ControlChannel
  /** Terminating it closes the transport. */
  val transport: LifetimeDefinition

  /**
   * Tells the transport which connection attempt it belongs to.
   */
  fun setAttempt(attempt: Int)

  /** The peer's answer whether the transport is connected. */
  suspend fun connected(): Any?

  fun controller(): PingDelayController
}
