package com.intellij.platform.split.connection.lifecycle

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** A transport creator: connects one kind of transport. */
interface Endpoint {
  val name: String
  val type: TransportType

  /**
   * Suspends until the transport is connected.
   */
  suspend fun connect(lifetime: Lifetime): TransportInfo
}
