package com.intellij.cwm.connection

/** Where the session server is. */
open class ConnectionParameters(private val serverUrl: String) {
  /**
   * The URL as given; it is not parsed or checked here.
   */
  fun getServerUrl(): String = serverUrl
}

/** A session server and the session it serves. */
class SessionConnectionParameters(serverUrl: String, private val sessionId: String, private val sessionSecret: String) : ConnectionParameters(serverUrl) {
  fun getSessionId(): String = sessionId

  fun getSessionSecret(): String = sessionSecret
}

/** A session server that a one-time token is exchanged with. */
class TokenConnectionParameters(serverUrl: String) : ConnectionParameters(serverUrl)
