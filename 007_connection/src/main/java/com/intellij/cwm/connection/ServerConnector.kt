package com.intellij.cwm.connection

import com.jetbrains.codeWithMe.model.ConnectionTransport
import com.jetbrains.codeWithMe.model.OneTimeTokenExchangeResult
import com.jetbrains.codeWithMe.model.QueryModel
import com.jetbrains.codeWithMe.model.QueryResult
import com.jetbrains.codeWithMe.model.ServerCommandModel
import com.jetbrains.codeWithMe.model.ServerCommandResult
import java.net.URI

/** A client of the session server. */
interface ServerConnector {
  fun getServerUri(): URI

  /**
   * A null moniker or user subject is accepted; connectionClientId is required.
   */
  fun connect(transport: ConnectionTransport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun disconnect(transport: ConnectionTransport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sendRequest(request: ServerCommandModel): ServerCommandResult

  fun sendQuery(request: QueryModel): QueryResult

  fun reportClientState()

  fun exchangeOneTimeToken(oneTimeToken: String): OneTimeTokenExchangeResult
}

/** The session server has no such endpoint. */
class EndpointNotFoundException(message: String, cause: Throwable) : Exception(message, cause)
