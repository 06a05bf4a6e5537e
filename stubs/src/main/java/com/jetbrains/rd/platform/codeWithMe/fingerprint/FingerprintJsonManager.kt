// Stand-in for the IDE's session fingerprints: ids that tie a client's log session to the host it connected to, kept as a JSON list in the log folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.net.URI
import java.nio.file.Path
import java.util.UUID
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText

open class Fingerprint(val fingerprint: String)

class ClientFingerprint(fingerprint: String) : Fingerprint(fingerprint) {
  companion object {
    /** The fingerprint of one connection of this client build to [uri]. */
    fun from(uri: URI, clientBuild: String): ClientFingerprint = ClientFingerprint(UUID.nameUUIDFromBytes("$uri $clientBuild ${System.nanoTime()}".toByteArray()).toString())
  }
}

class FingerprintJsonManager {
  val projectFingerprintFilePath: Path
    get() = PathManager.getLogDir().resolve(SESSIONS_JSON)

  fun getFingerprints(path: Path, getOriginal: Boolean): List<Fingerprint> {
    if (!path.exists()) return emptyList()
    return Regex("\"((?:[^\"\\\\]|\\\\.)*)\"").findAll(path.readText()).map { Fingerprint(it.groupValues[1].replace("\\\"", "\"").replace("\\\\", "\\")) }.toList()
  }

  fun writeSessionFingerprint(fingerprint: Fingerprint) {
    val all = getFingerprints(projectFingerprintFilePath, false).map { it.fingerprint } + fingerprint.fingerprint
    projectFingerprintFilePath.parent.toFile().mkdirs()
    projectFingerprintFilePath.writeText(all.joinToString(",", "[", "]") { "\"" + it.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" })
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
