package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.clientLogsModel
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.nextValue
import java.io.File
import java.nio.file.Files

/** Per-client service that asks the client for its logs. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /** The log file the client sends when asked, or null when it has none. */
  suspend fun getLog(): LogFileData? = session.protocol.clientLogsModel.getLog.startSuspending(Unit)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service()
  }
}

/** Waits for the file the client sends for [request] and stores it in a temporary folder named after the client. */
internal suspend fun transmitLog(request: LogFileData, clientName: String, session: ClientAppSession): File? {
  // Scopes the nextValue subscription. It is terminated in finally, so the listener goes away
  // whether the file arrives, fails or the wait is cancelled.
  val waiting = LifetimeDefinition()
  try {
    // Other transfers can arrive on the same signal; only the one whose uuid matches the request
    // is taken.
    val received = session.protocol.fileTransmissionModel.fileReceived.nextValue(waiting) { it.request.uuid == request.uuid }
    // Short names are padded to three characters: "al" gives the prefix "al_".
    val folder = Files.createTempDirectory(clientName.padEnd(3, '_'))
    // Only the last segment of the requested name is kept, so "logs/idea.log" is written as
    // idea.log directly in the new folder.
    return folder.resolve(File(request.name).name).toFile().apply { writeBytes(received.content) }
  }
  finally {
    waiting.terminate()
  }
}

/** Writes the backend's log folder and the clients' logs into the zip [file]. */
internal fun zipLogs(project: Project?, file: File, userLogs: List<Triple<File?, String, String?>>) {
  // use() closes the zip even if walking the log folder throws.
  Compressor.Zip(file).use { zip ->
    val logDir = PathManager.getLogDir()
    // A missing log folder is skipped, and the archive then holds only the clients' logs.
    if (Files.isDirectory(logDir)) {
      Files.walk(logDir).use { paths ->
        paths.filter { Files.isRegularFile(it) }.forEach { zip.addFile("backend/" + logDir.relativize(it), it) }
      }
    }
    archiveUserLogs(userLogs, UniqueNameGenerator(), zip)
  }
}
