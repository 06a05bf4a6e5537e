package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.session.ClientSession
import com.jetbrains.thinclient.connection.session.ConnectionError
import com.jetbrains.thinclient.connection.session.ConnectionResult
import com.jetbrains.thinclient.connection.session.ConnectionSuccess
import com.jetbrains.thinclient.connection.state.ConnectionStateHolder
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import java.util.UUID

/** Turns a link into a session with its host. */
object ConnectionFactory {
  suspend fun connect(arguments: ConnectionFlowArguments): ConnectionResult {
    val url = arguments.url
    if (url.host.isNullOrEmpty()) return ConnectionError("$url names no host")
    if (ConnectionStateHolder.getInstance().connection().b() == url) return ConnectionSuccess
    return ClientSession(UUID.randomUUID().toString(), url)
  }
}
