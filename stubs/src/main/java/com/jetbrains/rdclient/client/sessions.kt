// Stand-in for the frontend's session accessors: the frontend's project session and the protocol its models live on.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

fun getFrontendProjectSession(project: Project): ClientProjectSession =
  ClientSessionsManager.getProjectSession(project, ClientId.current) ?: throw IllegalStateException("No frontend session for $project")

val ClientProjectSession.protocolModel: IProtocol
  get() = appSession.protocol
