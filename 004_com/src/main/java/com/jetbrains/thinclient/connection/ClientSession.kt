package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.B.J
import com.intellij.platform.split.connection.b.b.b.V
import com.intellij.platform.split.connection.b.k
import com.intellij.platform.split.connection.b.r
import com.intellij.platform.split.connection.b.u
import com.intellij.platform.split.connection.b.Z
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.security.cert.X509Certificate

/** One session of the thin client with its host: its lifetime, its wire connection, how it connects, who it is with, the remote product, the protocol, the host's certificate, and its ping times. */
class ClientSession(
  val lifetime: Lifetime,
  val wireConnection: WireConnection,
  val connectionContext: ConnectionContext,
  val identifier: ConnectionIdentifier,
  val settings: J,
  val dispatcher: IProtocol,
  val certificate: X509Certificate,
  val pingTracker: PingTracker = PingTracker(),
)

/** The kind of a connection (as the statistics name it) and the transport it runs over. */
class ConnectionContext(private val kind: String, val transport: String) {
  fun B(): String = kind
}

/** The round-trip times to the host, in milliseconds: direct, and through the host's UI thread. */
class PingTracker {
  val pingDirect: Property<Long> = Property(0L)
  val pingUiThread: Property<Long> = Property(0L)
}

/** The session's connection on the wire: its name, its client id, and its state, which follows the connection attached to it. */
class WireConnection(val name: String, val clientId: ClientId) {
  private val state = Property<u>(k.J)

  fun b(): IPropertyView<u> = state

  /** Attaches an open connection: connected until it closes. */
  fun b(connection: V) {
    state.set(r.J)
    connection.lifetime.onTermination { state.set(Z.J) }
  }
}
