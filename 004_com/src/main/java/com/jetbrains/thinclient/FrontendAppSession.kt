package com.jetbrains.thinclient

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.client.frontendSessionOrNull

/** The application session of the frontend, or null when none is connected. */
fun getFrontendAppSessionOrNull(): ClientAppSession? = ApplicationManager.getApplication().frontendSessionOrNull
