package com.intellij.cwm.remote.connection.requests

import com.jetbrains.codeWithMe.model.BasicClientConnectedModel
import com.jetbrains.codeWithMe.model.BasicClientDisconnectedModel
import com.jetbrains.codeWithMe.model.ClientConnectedModel
import com.jetbrains.codeWithMe.model.ClientDisconnectedModel
import com.jetbrains.codeWithMe.model.ClientStateModel
import com.jetbrains.codeWithMe.model.QueryModel
import com.jetbrains.codeWithMe.model.ServerCommandModel
import kotlinx.serialization.json.Json
import java.net.URI

/** A request to the session server at [uri], with its JSON body. */
sealed class RequestModel(val uri: URI, private val body: String) {
  fun body(): String = body
}

/**
 * Each subclass encodes its model once, when built, with the default Json; the body is fixed from
 * then on.
 */
class ClientConnectedRequest(uri: URI, model: ClientConnectedModel) : RequestModel(uri, Json.encodeToString(model))

class BasicClientConnectedRequest(uri: URI, model: BasicClientConnectedModel) : RequestModel(uri, Json.encodeToString(model))

class ClientDisconnectedRequest(uri: URI, model: ClientDisconnectedModel) : RequestModel(uri, Json.encodeToString(model))

class BasicClientDisconnectedRequest(uri: URI, model: BasicClientDisconnectedModel) : RequestModel(uri, Json.encodeToString(model))

class ClientStateRequest(uri: URI, model: ClientStateModel) : RequestModel(uri, Json.encodeToString(model))

class ServerCommandRequest(uri: URI, model: ServerCommandModel) : RequestModel(uri, Json.encodeToString(model))

class QueryRequest(uri: URI, model: QueryModel) : RequestModel(uri, Json.encodeToString(model))

/**
 * The token is encoded as a JSON string: abc becomes "abc", quotes included, not an object.
 */
class OneTimeTokenRequest(uri: URI, oneTimeToken: String) : RequestModel(uri, Json.encodeToString(oneTimeToken))
