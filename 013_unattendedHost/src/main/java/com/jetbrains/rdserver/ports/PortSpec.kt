package com.jetbrains.rdserver.ports

import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel

/**
 * The port, or ports, that the host may listen on.
 */
sealed interface PortSpec {
  /**
   * Binds [channel] to [host] (every address when null) on a port of this spec and returns that port.
   */
  fun bind(channel: ServerSocketChannel, host: InetAddress?): Int
}

data class FixedPort(val port: Int) : PortSpec {
  override fun bind(channel: ServerSocketChannel, host: InetAddress?): Int {
    // A taken port throws BindException, and no other port is tried.
    channel.bind(InetSocketAddress(host, port))
    return port
  }
}

/**
 * The first free port from [first] to [last].
 */
data class PortRange(val first: Int, val last: Int) : PortSpec {
  override fun bind(channel: ServerSocketChannel, host: InetAddress?): Int {
    // Ports are tried in ascending order, and each one that throws BindException is skipped. Other
    // exceptions propagate at once.
    for (port in first..last) {
      try {
        channel.bind(InetSocketAddress(host, port))
        return port
      }
      catch (_: BindException) {
      }
    }
    // Also thrown when first is greater than last, since the range is then empty.
    throw BindException("No free port from $first to $last")
  }
}
