// Stand-in for the IDE's ClientKind and forEachSession: the kinds of client sessions, and running something for each session of a kind.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

enum class ClientKind {
  LOCAL, REMOTE, ALL, GUEST;

  /**
   * GUEST here matches any remote session.
   */
  fun matches(session: ClientAppSession): Boolean = this == ALL || session.isLocal == (this == LOCAL)

  fun matches(clientId: ClientId): Boolean = (clientId == ClientId.localId) == (this == LOCAL)
}

@Suppress("UnusedReceiverParameter")
fun Application.forEachSession(kind: ClientKind, action: (ClientAppSession) -> Unit) {
  ClientSessionsManager.getAppSessions().filter { kind.matches(it) }.forEach(action)
}
