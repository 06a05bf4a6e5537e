package com.intellij.platform.split.connection.core.transport.channel

import com.intellij.platform.split.connection.TransportType

/** A transport channel: its kind and its current status. */
interface TransportChannel {
  /**
   * The status, of any type; ClosedStatus is the value of a channel that has closed.
   */
  val value: Any?

  fun type(): TransportType
}
