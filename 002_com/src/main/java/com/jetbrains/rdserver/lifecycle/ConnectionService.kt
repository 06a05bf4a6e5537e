package com.jetbrains.rdserver.lifecycle

import com.intellij.platform.split.connection.lifecycle.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/** Serves a client over an opened connection for as long as [serveConnection]'s lifetime lasts. */
fun interface ConnectionService {
  /**
   * Called for every connection; [reconnect] lets the service tell a returning client from a first
   * one.
   */
  fun serveConnection(lifetime: Lifetime, connection: TransportInfo, scheduler: IScheduler, reconnect: Boolean)
}
