package com.intellij.platform.split.connection.b.b.b

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ProxyState
import java.net.InetSocketAddress
import java.net.Socket

/** The settings of a connection being made while [lifetime] lasts: where to, and through which proxy. */
class m(private val lifetime: Lifetime) {
  private var route: ProxyState? = null

  fun b(route: ProxyState) {
    this.route = route
  }

  /** Opens the connection for [connectionLifetime]: a socket to the host, through the first proxy that the route offers. */
  fun b(connectionLifetime: Lifetime): V {
    // b(route) must be called first. Otherwise this throws IllegalStateException.
    val route = route ?: throw IllegalStateException("No route to connect over")
    val uri = route.uri
    // Only the first proxy is tried. An empty list falls back to a direct connection.
    val socket = Socket(route.proxies.firstOrNull() ?: java.net.Proxy.NO_PROXY)
    // A URI without a port has port -1, so 5990 is used instead. connect waits at most 10,000 ms.
    socket.connect(InetSocketAddress(uri.host, if (uri.port > 0) uri.port else 5990), 10_000)
    val definition = connectionLifetime.createNested()
    // Ending either the outer lifetime or the connection lifetime terminates the nested
    // definition, which closes the socket.
    lifetime.onTermination { definition.terminate() }
    definition.onTermination { socket.close() }
    // getPort gives the remote port, so the label shows the port actually dialled.
    return V(definition, "${uri.host}:${socket.port}")
  }
}
