package com.intellij.platform.split.connection.transport.channel.session

import com.intellij.platform.split.connection.lifecycle.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime

/** Opens a connection for as long as [connect]'s lifetime lasts; null when none could be made. */
fun interface ConnectionFactory {
  /**
   * The returned connection lasts only as long as the given lifetime.
   */
  suspend fun connect(lifetime: Lifetime): TransportInfo?
}
