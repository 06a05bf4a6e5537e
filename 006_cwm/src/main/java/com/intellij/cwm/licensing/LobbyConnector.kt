package com.intellij.cwm.licensing

import com.intellij.cwm.backend.listeners.GuestListener

/** A session's link to the lobby server, which may want to hear about guests. */
interface LobbyConnector {
  fun interface ListenerProvider {
    fun listener(): GuestListener?
  }

  /**
   * A null provider and a null listener both mean no one is told.
   */
  fun listenerProvider(): ListenerProvider?
}
