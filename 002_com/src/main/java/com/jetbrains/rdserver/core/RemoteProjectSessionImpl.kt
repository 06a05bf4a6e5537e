package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

/** A remote client's session with a project, with the project's root model on the client's protocol. */
class RemoteProjectSessionImpl(appSession: RemoteAppSessionImpl, project: Project, val protocolModel: Solution) : ClientProjectSession(project, appSession)

val ClientProjectSession.protocolModel: Solution
  get() = (this as RemoteProjectSessionImpl).protocolModel
