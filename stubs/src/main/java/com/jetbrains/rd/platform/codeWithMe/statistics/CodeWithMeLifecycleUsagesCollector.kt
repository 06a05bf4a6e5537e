// Stand-in for the IDE's lifecycle usage statistics: the connection events it would report, written to the log instead.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val log = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onConnectionFailed(connectionKind: String, pingDirect: Int, pingUiThread: Int) {
      log.info("connection failed: $connectionKind, ping $pingDirect/$pingUiThread ms")
    }

    fun onReconnectionFailed(connectionKind: String, isClient: Boolean, newConnectionKind: String, pingDirect: Long, pingUiThread: Long) {
      log.info("reconnection failed: $connectionKind -> $newConnectionKind, ping $pingDirect/$pingUiThread ms")
    }

    fun onReconnectionSucceeded(
      connectionKind: String, isClient: Boolean, newConnectionKind: String, pingDirect: Int, pingUiThread: Int,
      durationMs: Long, transport: String, linkFlowType: String,
    ) {
      log.info("reconnected in $durationMs ms: $connectionKind -> $newConnectionKind over $transport ($linkFlowType), ping $pingDirect/$pingUiThread ms")
    }
  }
}
