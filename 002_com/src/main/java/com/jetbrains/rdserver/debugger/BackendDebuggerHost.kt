package com.jetbrains.rdserver.debugger

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

/** Which clients are shown the host's debugger through Lux rather than in a debugger of their own. */
object BackendDebuggerHost {
  /**
   * This is a concurrent set, so the flag is set and read without a lock. An id that is absent
   * means the client's own debugger.
   */
  private val luxDebuggerClients = ConcurrentHashMap.newKeySet<ClientId>()

  fun setUseLuxDebugger(session: ClientAppSession, use: Boolean) {
    // Adding an id already present, or removing one that is absent, changes nothing.
    if (use) luxDebuggerClients.add(session.clientId) else luxDebuggerClients.remove(session.clientId)
  }

  fun useLuxDebugger(session: ClientAppSession): Boolean = session.clientId in luxDebuggerClients
}
