package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive

/** A remote client's session with the backend application; disposed when [lifetime] ends. */
class RemoteAppSessionImpl(clientId: ClientId, protocol: IProtocol, val lifetime: Lifetime) : ClientAppSession(clientId, protocol) {
  /**
   * Disposed exactly when the lifetime is no longer alive.
   */
  override val isDisposed: Boolean
    get() = lifetime.isNotAlive

  /**
   * Always false, because every session of this class is remote.
   */
  override val isLocal: Boolean
    get() = false
}
