package com.intellij.cwm.backend.listeners

/** Told when a guest connects to the session and when it leaves. */
interface GuestListener {
  /**
   * clientInfo and backendProjectName may be null, and a listener must accept both.
   */
  fun notifyConnected(transportType: String, uri: String, clientInfo: String?, backendProjectName: String?)

  fun notifyDisconnected(transportType: String, durationMillis: Long, participantType: String, uri: String, clientInfo: String?,
                         backendProjectName: String?)
}
