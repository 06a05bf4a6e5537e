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
sealed class RequestModel(val uri: URI) {
  abstract fun body(): String
}

class ClientConnectedRequest(uri: URI, private val model: ClientConnectedModel) : RequestModel(uri) {
  override fun body(): String = Json.encodeToString(model)
}

class BasicClientConnectedRequest(uri: URI, private val model: BasicClientConnectedModel) : RequestModel(uri) {
  override fun body(): String = Json.encodeToString(model)
}

class ClientDisconnectedRequest(uri: URI, private val model: ClientDisconnectedModel) : RequestModel(uri) {
  override fun body(): String = Json.encodeToString(model)
}

class BasicClientDisconnectedRequest(uri: URI, private val model: BasicClientDisconnectedModel) : RequestModel(uri) {
  override fun body(): String = Json.encodeToString(model)
}

class ClientStateRequest(uri: URI, private val model: ClientStateModel) : RequestModel(uri) {
  override fun body(): String = Json.encodeToString(model)
}

class ServerCommandRequest(uri: URI, private val model: ServerCommandModel) : RequestModel(uri) {
  override fun body(): String = Json.encodeToString(model)
}

class QueryRequest(uri: URI, private val model: QueryModel) : RequestModel(uri) {
  override fun body(): String = Json.encodeToString(model)
}

class OneTimeTokenRequest(uri: URI, private val oneTimeToken: String) : RequestModel(uri) {
  override fun body(): String = Json.encodeToString(oneTimeToken)
}
