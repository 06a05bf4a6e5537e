// Stand-in for rd-platform's FileTransmissionService: the per-client service that moves files between backend and client.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession

class FileTransmissionService(val session: ClientAppSession) {
  companion object {
    fun getInstance(session: ClientAppSession): FileTransmissionService = session.getService(FileTransmissionService::class.java)
  }
}
