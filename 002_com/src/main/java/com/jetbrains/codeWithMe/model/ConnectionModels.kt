package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

// The session server's request and answer models: plain holders.

@Serializable
enum class ConnectionTransport

@Serializable
data class StringWrapper(val value: String)

/**
 * The full model carries the session id and secret, while the Basic variant below omits them.
 */
@Serializable
data class ClientConnectedModel(val sessionId: String, val sessionSecret: String, val transport: ConnectionTransport, val clientId: String,
                                val clientMoniker: StringWrapper?, val userSubject: StringWrapper?)

@Serializable
data class BasicClientConnectedModel(val transport: ConnectionTransport, val clientId: String)

/**
 * Like the connected model, plus how long the connection lasted and why it ended.
 */
@Serializable
data class ClientDisconnectedModel(val sessionId: String, val sessionSecret: String, val transport: ConnectionTransport, val connectionTimeMs: Long,
                                   val disconnectReason: String, val clientId: String, val clientMoniker: StringWrapper?,
                                   val userSubject: StringWrapper?)

@Serializable
data class BasicClientDisconnectedModel(val transport: ConnectionTransport, val connectionTimeMs: Long, val disconnectReason: String,
                                        val clientId: String)

/**
 * Identifies a session by its id and secret only.
 */
@Serializable
data class ClientStateModel(val sessionId: String, val sessionSecret: String)

@Serializable
class QueryModel

@Serializable
class QueryResult

@Serializable
class ServerCommandModel

@Serializable
class ServerCommandResult

@Serializable
class OneTimeTokenExchangeResult
