/*
 * Supplies extra log folders for the log uploader by sorting the frontend's per-session log
 * folders into two entries. getAdditionalLogFiles finds the folder that holds all sessions and
 * asks the host, through the project model, for its fingerprints within a 10-second limit. It then
 * compares those with each session's stored fingerprints using hasMatchingFp. The entry names, the
 * session-name pattern and the error message come from decodeString, which reads the companion's
 * stringTable (filled once in init) and keeps results in stringCache.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogProvider.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ProjectModelAccess
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

class ThinClientLogProvider : LogProvider {
  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    // toInt keeps only the low 32 bits of the literal; the same salt must go to every decodeString
    // call here.
    val stringSalt = 19829078065165L.toInt()
    val sessionDirRegex = Regex(decodeString(785932896, -785908457, stringSalt))
    val logDir = PathManager.getLogDir()
    var frontEndSessionDir: Path? = null
    val clientLogsDir: Path

    // When the current log folder itself matches the session pattern, this process logs into one
    // session's folder, so its parent holds all sessions and the current one is remembered for the
    // fallback below.
    if (sessionDirRegex.matches(logDir.name)) {
      frontEndSessionDir = logDir
      clientLogsDir = logDir.parent
    }
    else {
      clientLogsDir = logDir
    }

    try {
      // Gives null with no project, and withTimeoutOrNull also gives null after
      // GET_FINGERPRINTS_TIMEOUT seconds; runBlockingCancellable blocks the caller until then.
      val fingerprintsData = project?.let {
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            ProjectModelAccess.getModel(it).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
          }
        }
      }
      val fingerprints = fingerprintsData?.fingerprints

      val chosenSessions = mutableListOf<Path>()
      val notChosenSessions = mutableListOf<Path>()

      // listFiles gives null when the path is not a readable folder; then the whole folder is
      // returned as a single entry without sorting.
      val files = clientLogsDir.toFile().listFiles()
                  ?: return listOf(LogsEntry("", listOf(clientLogsDir)))
      for (session in files) {
        if (!session.isDirectory || !sessionDirRegex.matches(session.name)) {
          continue
        }
        val sessionFingerprintsFile = session.resolve(FingerprintJsonManager.SESSIONS_JSON)
        // A session without the sessions file gets an empty list, which never matches, so it can
        // be chosen only by the fallback.
        val clientFingerprints = when {
          sessionFingerprintsFile.exists() -> {
            FingerprintJsonManager().getFingerprints(sessionFingerprintsFile.toPath(), false)
          }
          else -> emptyList()
        }

        // The fallback applies only when the host list is null. An empty host list matches
        // nothing, so every session, even the current one, goes to the second entry.
        if (clientFingerprints.hasMatchingFp(fingerprints) ||
            (fingerprints == null && session.name == frontEndSessionDir?.name)
        ) {
          chosenSessions.add(session.toPath())
        }
        else {
          notChosenSessions.add(session.toPath())
        }
      }

      val result = LogsEntry(decodeString(785932898, 785930910, stringSalt), chosenSessions)
      val blacklist = LogsEntry(decodeString(785932899, 785935894, stringSalt), notChosenSessions)
      return listOf(result, blacklist)
    }
    catch (e: Exception) {
      // Any failure, including in the fingerprint request, is logged, and no extra logs are added.
      LOG.error(decodeString(785932900, -785937453, stringSalt), e)
      return emptyList()
    }
  }

  private fun List<Fingerprint>?.hasMatchingFp(hostFingerprints: List<String>?): Boolean {
    // Null or empty host lists count as no match, and so does a null receiver.
    if (hostFingerprints.isNullOrEmpty()) {
      return false
    }

    return this?.any { fp -> fp.fingerprint in hostFingerprints } ?: false
  }

  companion object {
    const val GET_FINGERPRINTS_TIMEOUT = 10 // in seconds
    private val LOG = logger<ThinClientLogProvider>()

    /**
     * Seven per-position masks, used cyclically by init.
     */
    private val CHUNK_KEYS = intArrayOf(66, 108, 49, 123, 25, 65, 59)

    /**
     * Indexed by the low byte of a stored string's first character to get the shift for
     * decodeString's two keys.
     */
    private val SUBSTITUTION = intArrayOf(
      113, 84, 161, 80, 73, 32, 207, 153, 91, 54,
      46, 181, 1, 185, 36, 221, 52, 14, 109, 68,
      37, 165, 65, 107, 6, 95, 152, 116, 176, 155,
      230, 198, 178, 227, 233, 224, 137, 92, 96, 158,
      123, 173, 79, 127, 205, 93, 162, 249, 85, 50,
      57, 35, 66, 172, 3, 134, 154, 86, 212, 135,
      202, 122, 38, 16, 99, 243, 211, 232, 102, 206,
      238, 20, 167, 64, 223, 23, 144, 157, 228, 28,
      26, 83, 204, 143, 245, 177, 239, 215, 89, 156,
      7, 151, 247, 88, 111, 103, 174, 216, 190, 218,
      142, 196, 219, 49, 210, 97, 25, 2, 30, 179,
      55, 81, 87, 22, 203, 201, 106, 187, 117, 139,
      213, 69, 186, 184, 222, 200, 250, 61, 189, 10,
      128, 120, 214, 147, 70, 51, 217, 194, 60, 59,
      63, 208, 226, 130, 47, 235, 62, 240, 90, 168,
      13, 252, 98, 192, 31, 104, 42, 229, 244, 146,
      72, 105, 114, 0, 48, 141, 148, 136, 119, 24,
      183, 41, 108, 29, 231, 76, 101, 197, 124, 163,
      34, 254, 248, 18, 9, 241, 234, 209, 56, 169,
      39, 159, 126, 100, 77, 8, 175, 40, 75, 58,
      132, 199, 121, 112, 164, 33, 19, 11, 45, 67,
      74, 78, 118, 255, 246, 110, 166, 129, 150, 193,
      149, 115, 43, 15, 220, 4, 21, 225, 171, 191,
      253, 182, 53, 236, 5, 180, 140, 251, 133, 27,
      242, 71, 160, 125, 44, 195, 138, 145, 94, 82,
      170, 131, 237, 17, 12, 188
    )

    /**
     * Both arrays have five slots, so every index decodeString computes must fall in 0..4.
     */
    private val stringTable = arrayOfNulls<String>(5)
    private val stringCache = arrayOfNulls<String>(5)

    init {
      // Splits the encoded data into length-prefixed chunks and unmasks each one.
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 53
      var pos = -1
      var key = 58
      var secondPart = false
      while (true) {
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the chunk key combined with CHUNK_KEYS[j % 7]. The two
          // passes use keys 58 and 121.
          chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
        }
        stringTable[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < dataLength) {
          // After each chunk, the character at pos gives the next chunk's length.
          chunkLength = data[pos].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 5
        pos = -1
        key = 121
        secondPart = true
      }
    }

    // Resolves an encoded string constant and caches the result.
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the mixed id select the slot.
      val index = (id xor salt xor 0xffffe26d.toInt()) and 0xffff
      stringCache[index]?.let { return it }
      val chars = stringTable[index]!!.toCharArray()
      // The shift is read from the first character before it is unmasked.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Wrapping keeps the key in 0..255. For example, a low byte of 10 with shift 30 gives -20,
      // which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3, then mixes in the decoded character. For example,
          // key 8 with decoded 65: 8 ushr 3 = 1, 8 shl 5 = 256, 257 xor 65 = 320, and 320 and 0xff
          // = 64.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      stringCache[index] = decoded
      return decoded
    }
  }
}
