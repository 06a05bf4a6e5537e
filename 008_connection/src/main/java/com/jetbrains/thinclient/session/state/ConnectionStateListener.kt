package com.jetbrains.thinclient.session.state

import com.intellij.platform.split.connection.state.ConnectionStateHolder
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.session.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlin.system.exitProcess

/** The thin client's connection state: hears each valid change, and ends the client when the session is terminated. */
abstract class ConnectionStateListener(scope: CoroutineScope) : ConnectionStateHolder(scope) {
  abstract suspend fun onConnectionStateChanged(state: ConnectionStateKind)

  override val label: String
    get() = javaClass.simpleName

  override suspend fun onStateChanged(state: ConnectionStateKind) {
    onConnectionStateChanged(state)
  }

  /**
   * This only publishes a Terminated state. The process exits only when terminateSession is
   * called.
   */
  override suspend fun terminate(exitCode: Int, message: String?) {
    publishState(ConnectionStateKind.Terminated(exitCode, message))
  }

  suspend fun updateConnectionState(state: ConnectionStateKind) {
    publishState(state)
  }

  /**
   * An exit code with no matching entry becomes UNKNOWN_ERROR.
   */
  fun toConnectionCode(exitCode: Int): ConnectionCode = ConnectionCode.fromExitCode(exitCode)

  /** Ends the thin client with [exitCode]. */
  fun terminateSession(exitCode: Int) {
    // exitProcess never returns, so nothing after this call runs.
    exitProcess(exitCode)
  }
}
