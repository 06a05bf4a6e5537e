// Stand-in for the IDE's client sessions: a client's session with the application and with a project, and the protocol it talks over.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

open class ClientAppSession(val clientId: ClientId, val protocol: IProtocol = Protocol()) {
  /** Whether this client controls the host (rather than joining as a guest). */
  @Volatile
  var isController: Boolean = false
}

open class ClientProjectSession(val project: Project, val appSession: ClientAppSession) {
  val clientId: ClientId
    get() = appSession.clientId

  val isController: Boolean
    get() = appSession.isController
}
