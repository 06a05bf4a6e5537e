package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

/** The protocol that a project's models live on. */
object ProjectModelAccess {
  fun getModel(project: Project): IProtocol = getFrontendProjectSession(project).protocolModel
}
