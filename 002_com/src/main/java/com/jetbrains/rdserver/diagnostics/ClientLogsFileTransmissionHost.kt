package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService

import kotlinx.coroutines.CoroutineScope

/**
 * Provides the [FileTransmissionService] of the given session, used when fetching logs from the client.
 */
internal class ClientLogsFileTransmissionHost(private val session: ClientAppSession) : suspend (CoroutineScope) -> FileTransmissionService {
  override suspend fun invoke(p1: CoroutineScope): FileTransmissionService {
    return FileTransmissionService.getInstance(session)
  }

}
