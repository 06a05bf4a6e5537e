package com.jetbrains.thinclient.connection.session

/** What connecting to a link gave: a session to run, or why there is none. */
sealed interface ConnectionResult {
  fun getDisplayName(): String

  /** Starts what the result stands for; only a session has something to start. */
  suspend fun startSession() {
  }
}

/** The link's host is already the one this client is connected to. */
object ConnectionSuccess : ConnectionResult {
  override fun getDisplayName(): String = "connected"
}

/** The link could not be connected to. */
class ConnectionError(val message: String) : ConnectionResult {
  override fun getDisplayName(): String = message
}

/** The link's host runs a build that this client does not work with. */
class VersionMismatch(val clientBuild: String, val hostBuild: String) : ConnectionResult {
  override fun getDisplayName(): String = "$clientBuild / $hostBuild"
}
