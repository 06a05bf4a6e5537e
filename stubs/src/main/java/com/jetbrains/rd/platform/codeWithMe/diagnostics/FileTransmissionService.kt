// Stand-in for the IDE's file transmission: the per-client service that sends files to the client (whole, on the client's protocol), the failure of fetching logs, and deleting temporary files.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.TransmittedFile
import com.jetbrains.rd.ide.model.fileTransmissionModel
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture

class FileTransmissionService(val session: ClientAppSession) {
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> = CompletableFuture.supplyAsync({
    session.protocol.fileTransmissionModel.fileSent.fire(TransmittedFile(request, file.readBytes()))
  }, AppExecutorUtil.getAppExecutorService())

  companion object {
    fun getInstance(session: ClientAppSession): FileTransmissionService = session.getService(FileTransmissionService::class.java)
  }
}

class LogTransmissionException(message: String) : Exception(message)

fun Path.deleteTempDirectory() {
  if (Files.exists(this)) Files.walk(this).sorted(Comparator.reverseOrder()).forEach(Files::delete)
}
