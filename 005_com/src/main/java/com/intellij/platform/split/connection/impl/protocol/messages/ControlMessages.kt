package com.intellij.platform.split.connection.impl.protocol.messages

/** A control message about the transport [transportId]. */
data class ControlMessage(val transportId: String)

/**
 * A control message carries only a transport id.
 */
object ControlMessages {
  /** The message that tells the peer that the transport [transportId] is closed. */
  fun create(transportId: String): ControlMessage = ControlMessage(transportId)
}
