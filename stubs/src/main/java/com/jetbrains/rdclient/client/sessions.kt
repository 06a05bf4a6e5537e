// Stand-in for the IDE's session accessors: the frontend's application and project sessions, and the project model (Solution) its models live on.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

fun getFrontendProjectSession(project: Project): ClientProjectSession =
  ClientSessionsManager.getProjectSession(project, ClientId.current) ?: throw IllegalStateException("No frontend session for $project")

/** The session's project model, one for each session. */
val ClientProjectSession.protocolModel: Solution
  get() = getService(Solution::class.java)

/** The application session of the frontend that is current here, or null when none is connected. */
val Application.frontendSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSession(ClientId.current)
