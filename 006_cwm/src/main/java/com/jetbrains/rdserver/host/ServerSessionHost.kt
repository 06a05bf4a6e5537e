package com.jetbrains.rdserver.host

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.session.SessionHost
import com.intellij.platform.split.connection.core.SplitConnection
import com.intellij.platform.split.connection.core.transport.channel.TransportChannel

/** The session host of the backend: its clients' connections and the endpoints they came in on. */
interface ServerSessionHost : SessionHost {
  interface Connections {
    /**
     * connections().forClient(id).current().connection() gives a client's current connection.
     */
    fun forClient(clientId: ClientId): ClientConnections
  }

  interface ClientConnections {
    fun current(): CurrentConnection
  }

  interface CurrentConnection {
    fun connection(): SplitConnection
  }

  interface Endpoint {
    fun uri(): String
  }

  fun connections(): Connections

  fun endpointFor(channel: TransportChannel): Endpoint
}
