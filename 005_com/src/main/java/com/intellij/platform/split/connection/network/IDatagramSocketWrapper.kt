package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket shared by the transports that use it. */
interface IDatagramSocketWrapper {
  /**
   * The address the shared socket is bound to on this host.
   */
  val localAddress: InetSocketAddress

  /**
   * One datagram to one address; nothing here waits for an answer.
   */
  fun send(bytes: ByteArray, address: InetSocketAddress)

  /** Calls [handler] with each packet that comes from [address] while [lifetime] lasts. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)
}
