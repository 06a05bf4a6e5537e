package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the client that controls this unattended host: null before one has joined. */
val Application.controllerSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSessions().firstOrNull { it.isController }

/**
 * Throws IllegalStateException when no client controls the host. If several are controllers, the
 * first listed is used.
 */
val Application.controllerSession: ClientAppSession
  get() = checkNotNull(controllerSessionOrNull) { "No client controls this host" }
