package com.intellij.platform.split.connection.core

import com.intellij.platform.split.connection.core.transport.channel.TransportChannel

/** A client's connection to the host over the transport channel it runs on. */
interface SplitConnection {
  fun channel(): TransportChannel
}

/** The status of a transport channel that has closed. */
object ClosedStatus
