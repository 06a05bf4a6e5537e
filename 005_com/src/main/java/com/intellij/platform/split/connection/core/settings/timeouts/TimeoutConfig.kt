package com.intellij.platform.split.connection.core.settings.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The split connection's timeouts. */
object TimeoutConfig {
  class Timeout(private val value: Duration) {
    fun get(): Duration = value
  }

  /**
   * One attempt over all transports gets 30 seconds, of which a single transport's check gets 10.
   */
  private val connect = Timeout(30.seconds)
  private val connectionCheck = Timeout(10.seconds)

  /** How long a connection attempt over all transports may take. */
  fun connectTimeout(): Timeout = connect

  /** How long a new transport may take to confirm that it is connected. */
  fun connectionCheckTimeout(): Timeout = connectionCheck
}
