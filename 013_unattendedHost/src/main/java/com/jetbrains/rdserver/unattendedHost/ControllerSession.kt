package com.jetbrains.rdserver.unattendedHost

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the client that controls this unattended host: the remote client that has joined; null before one has. */
val Application.controllerSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSessions().firstOrNull { it.clientId != ClientId.localId }

val Application.controllerSession: ClientAppSession
  get() = checkNotNull(controllerSessionOrNull) { "No client controls this host" }
