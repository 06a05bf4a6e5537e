package com.intellij.platform.split.connection.network.quic

/** A STUN or TURN server (RFC 7064, RFC 7065); without a port, the protocol's default one. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  /**
   * The plain variants default to 3478, the TLS ones to 5349.
   */
  enum class Protocol(val defaultPort: Int) {
    STUN(3478), STUNS(5349), TURN(3478), TURNS(5349)
  }

  val portNotNull: Int
    get() = port ?: protocol.defaultPort

  /**
   * For example, TURNS on host h with no port prints as turns:h:5349.
   */
  override fun toString(): String = "${protocol.name.lowercase()}:$host:$portNotNull"
}
