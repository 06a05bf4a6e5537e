package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** The thin client's control connection to an unattended host, with the host's collaboration session once it shares one. */
class ThinClientUnattendedHostControlHost {
  /** The host's collaboration session; a user fired on [kickUser] is dropped from it by the host. */
  class CollaborationSession {
    val kickUser: Signal<RdUserId> = Signal()
  }

  class ControlModel {
    /**
     * Null until the host shares a collaboration session.
     */
    val session: IProperty<CollaborationSession?> = Property(null)
  }

  class ControlSession(val model: ControlModel?)

  /**
   * Null while no control session is open, and its model may be null too. Each step down to
   * kickUser can be null.
   */
  val session: IProperty<ControlSession?> = Property(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
