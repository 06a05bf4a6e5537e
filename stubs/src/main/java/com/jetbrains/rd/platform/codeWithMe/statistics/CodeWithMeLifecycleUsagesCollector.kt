// Stand-in for the IDE's collaboration usage statistics: the events are written to the log.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestNumber: Int, permissions: List<String>, transportType: TransportType,
                            isRemoteDevHost: Boolean) {
      LOG.info("guest connected: session $sessionId, $clientId, guest $guestNumber, permissions $permissions, $transportType, remote dev host $isRemoteDevHost")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guestCount: Int, minutes: Int) {
      LOG.info("guest disconnected: session $sessionId, $clientId, $guestCount guests, $minutes min")
    }

    fun onConnectionFailed(connectionKind: String, pingDirect: Int, pingUiThread: Int) {
      LOG.info("connection failed: $connectionKind, ping $pingDirect/$pingUiThread ms")
    }

    fun onReconnectionFailed(connectionKind: String, isClient: Boolean, newConnectionKind: String, pingDirect: Long, pingUiThread: Long) {
      LOG.info("reconnection failed: $connectionKind -> $newConnectionKind, ping $pingDirect/$pingUiThread ms")
    }

    fun onReconnectionSucceeded(
      connectionKind: String, isClient: Boolean, newConnectionKind: String, pingDirect: Int, pingUiThread: Int,
      durationMs: Long, transport: String, linkFlowType: String,
    ) {
      LOG.info("reconnected in $durationMs ms: $connectionKind -> $newConnectionKind over $transport ($linkFlowType), ping $pingDirect/$pingUiThread ms")
    }
  }
}
