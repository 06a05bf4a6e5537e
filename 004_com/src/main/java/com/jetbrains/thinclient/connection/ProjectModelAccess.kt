package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

/** The project model of a project's frontend session. */
object ProjectModelAccess {
  fun getModel(project: Project): Solution = getFrontendProjectSession(project).protocolModel
}
