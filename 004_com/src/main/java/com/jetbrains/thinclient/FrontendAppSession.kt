package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The application session of the frontend that is current here, or null when none is connected. */
fun getFrontendAppSessionOrNull(): ClientAppSession? = ClientSessionsManager.getAppSession(ClientId.current)
