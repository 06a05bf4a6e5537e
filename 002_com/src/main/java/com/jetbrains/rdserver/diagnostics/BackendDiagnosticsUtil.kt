/*
 * Collects diagnostic logs on the backend and hands them to a requesting client.
 * collectLogsBackend can first gather log archives from other remote client sessions in parallel,
 * then zips them with the local logs into a temporary file while showing progress.
 * getLogsFromBackend asks a non-owner session for consent, builds that archive and sends it to the
 * session through its FileTransmissionService, deleting the file once sending finishes. Text
 * literals are looked up through decodeString and decodeDialogString, which read lazily filled
 * caches over tables built by decodeStringTable.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Strings of this file are kept encoded; the table is unpacked on load and each entry is decoded on first use
private val encodedStrings: Array<String?> =
  decodeStringTable(24, "", 34, 83, "", 32, 42, intArrayOf(92, 66, 9, 33, 21, 54, 108))
/**
 * Cache that runs parallel to encodedStrings; a slot stays null until decodeTableEntry first
 * decodes that index, and is returned directly afterwards.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * Shared by the functions of this file and keyed to the BackendDiagnosticsHost class.
 */
internal val logger = logger<BackendDiagnosticsHost>()

// Separate table used by the log collection confirmation dialog
private val dialogEncodedStrings: Array<String?> by lazy {
  // Being lazy, this table is only built when the consent dialog first requests one of its
  // strings.
  decodeStringTable(5, "", 47, 49, "", 24, 83, intArrayOf(89, 123, 127, 19, 34, 96, 74))
}
private val dialogDecodedStrings = arrayOfNulls<String>(5)

/**
 * Holds 256 entries, so any value of the low byte of an entry's first character (0..255) selects a
 * valid shift in decodeTableEntry.
 */
private val STRING_SHIFTS = intArrayOf(
  213, 27, 255, 181, 171, 214, 233, 143, 203, 99, 24, 220, 69, 120, 250, 195,
  241, 178, 62, 115, 35, 150, 156, 218, 209, 222, 73, 163, 254, 183, 14, 197,
  244, 238, 117, 88, 42, 173, 80, 128, 154, 17, 91, 49, 252, 15, 45, 186,
  231, 148, 187, 12, 29, 51, 134, 92, 110, 111, 13, 236, 44, 227, 215, 232,
  89, 46, 28, 152, 177, 47, 223, 196, 243, 84, 16, 210, 202, 207, 126, 25,
  169, 253, 79, 136, 190, 71, 211, 102, 234, 36, 96, 145, 167, 54, 242, 8,
  94, 123, 4, 175, 164, 193, 113, 60, 137, 68, 67, 179, 108, 118, 204, 240,
  1, 30, 251, 64, 165, 248, 230, 56, 119, 239, 194, 38, 48, 151, 133, 147,
  5, 40, 158, 246, 135, 26, 160, 11, 172, 2, 144, 78, 168, 100, 216, 37,
  162, 107, 114, 235, 39, 226, 20, 33, 23, 124, 159, 140, 59, 22, 191, 131,
  81, 85, 125, 82, 153, 138, 130, 57, 199, 192, 32, 208, 116, 21, 105, 9,
  185, 43, 219, 237, 63, 228, 18, 249, 206, 76, 139, 122, 247, 225, 200, 41,
  170, 180, 90, 109, 53, 103, 142, 212, 31, 65, 132, 174, 221, 121, 129, 83,
  86, 101, 97, 229, 184, 61, 6, 224, 98, 112, 52, 166, 157, 19, 155, 245,
  106, 50, 141, 0, 74, 70, 188, 189, 3, 176, 161, 201, 146, 104, 55, 77,
  72, 127, 198, 149, 87, 217, 75, 34, 58, 182, 10, 7, 95, 205, 93, 66,
)

/**
 * Plays the same role as STRING_SHIFTS, but for the dialog string table.
 */
private val DIALOG_STRING_SHIFTS = intArrayOf(
  189, 102, 53, 71, 205, 151, 47, 175, 80, 188, 2, 236, 238, 201, 89, 11,
  12, 185, 169, 25, 157, 74, 230, 104, 240, 148, 174, 138, 22, 219, 122, 42,
  228, 196, 211, 194, 235, 17, 135, 204, 190, 125, 130, 229, 3, 247, 222, 65,
  146, 144, 55, 41, 180, 15, 106, 226, 207, 94, 200, 197, 68, 246, 86, 209,
  118, 163, 177, 234, 95, 210, 105, 28, 9, 176, 50, 208, 166, 112, 103, 19,
  149, 16, 67, 110, 26, 13, 128, 193, 152, 150, 111, 44, 24, 69, 156, 84,
  57, 159, 59, 79, 192, 131, 31, 123, 241, 97, 147, 237, 244, 4, 33, 113,
  64, 143, 239, 142, 160, 23, 18, 98, 224, 132, 154, 203, 43, 178, 213, 39,
  73, 140, 217, 108, 7, 223, 136, 255, 133, 231, 171, 165, 206, 61, 85, 170,
  253, 51, 99, 8, 116, 214, 36, 153, 198, 82, 100, 215, 220, 62, 54, 45,
  37, 225, 245, 184, 202, 77, 117, 5, 115, 164, 48, 78, 254, 60, 52, 242,
  20, 27, 21, 251, 218, 124, 6, 81, 88, 161, 46, 58, 249, 93, 134, 40,
  179, 252, 162, 137, 83, 72, 56, 90, 127, 158, 38, 70, 96, 172, 141, 30,
  14, 191, 0, 181, 139, 187, 29, 75, 10, 145, 168, 167, 66, 248, 129, 221,
  35, 243, 121, 87, 232, 114, 63, 32, 49, 216, 155, 76, 92, 199, 182, 195,
  227, 34, 1, 91, 233, 126, 186, 109, 119, 173, 183, 107, 212, 120, 250, 101,
)

/**
 * Returns the temporary zip file and leaves its deletion to the caller. When collectClientLogs is
 * false, no client is contacted and only local logs are zipped. Collecting from clients can be
 * cancelled, but zipping cannot, so a started archive is always finished.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // Long.toInt keeps only the low 32 bits, and that Int is the key passed to every decodeString
  // call here.
  val stringKey = 59212472569612L.toInt()
  val userLogs = if (collectClientLogs) {
    withProgress(project,
                 IdeBundle.message(decodeString(2053473690 - (-226).toChar().code, 2053473690 - (-30039).toChar().code, stringKey)),
                 cancellable = true) {
      collectClientLogs()
    }
  }
  else listOf()

  // The archive name prefix depends on whether the process runs in remote development host mode.
  val logFileName = if (AppMode.isRemoteDevHost())
    decodeString(2053473690 - (-228).toChar().code, -2053473690 - -(-20953).toChar().code, stringKey)
  else
    decodeString(2053473690 - (-229).toChar().code, -2053473690 - -(-22703).toChar().code, stringKey)
  // The name ends with the current time formatted by this pattern, so archives made at different
  // moments get different names.
  val date = SimpleDateFormat(decodeString(2053473690 - (-222).toChar().code, 2053473690 - (-5810).toChar().code, stringKey)).format(Date())
  val zipName = logFileName + decodeString(2053473690 - (-223).toChar().code, 2053473690 - (-10995).toChar().code, stringKey) + date
  // The file is created before zipping so that zipLogs writes into an existing path, and the third
  // argument asks for it to be deleted on JVM exit.
  val zippedLogsFile = FileUtil.createTempFile(zipName,
                                               decodeString(2053473690 - (-224).toChar().code, 2053473690 - (-30769).toChar().code, stringKey),
                                               true)

  withProgress(project,
               IdeBundle.message(decodeString(2053473690 - (-218).toChar().code, 2053473690 - (-6221).toChar().code, stringKey)),
               cancellable = false) {
    // Zipping is blocking disk work, so it runs on the IO dispatcher rather than the caller's
    // context.
    withContext(Dispatchers.IO) {
      zipLogs(project, zippedLogsFile, userLogs)
    }
  }

  return zippedLogsFile
}

/**
 * Runs [action] under a background progress of [project], or in a plain coroutine scope when there is no project.
 */
private suspend fun <T> withProgress(
  project: Project?,
  title: @Nls(capitalization = Nls.Capitalization.Sentence) String,
  cancellable: Boolean,
  action: suspend CoroutineScope.() -> T,
): T {
  // With a project, the action runs under a background progress indicator that uses title and
  // cancellable.
  return if (project != null) {
    withBackgroundProgress(
      project,
      title,
      cancellable,
      action,
    )
  }
  else {
    // Without a project, title and cancellable are ignored, but the action still receives a
    // CoroutineScope and any child coroutines finish before this returns.
    coroutineScope {
      action()
    }
  }
}

/**
 * Each triple holds a client's downloaded archive or null, its frontend id, and an error message
 * or null. The two nullable parts are handled independently, so one entry can both contribute
 * files and log an error.
 */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>,
                             prefixGenerator: UniqueNameGenerator,
                             compressor: Compressor.Zip) {
  val stringKey = 127941077323706L.toInt()
  for ((userLog, frontendId, error) in userLogs) {
    // Sanitising makes the id usable as a folder name, and the generator makes it unique, so two
    // clients with the same id land in separate folders of the zip.
    val shortClientName = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(frontendId))

    if (userLog != null) {
      compressor.addAllFromZip(userLog.toPath(), shortClientName)
      // The client archive is removed only after its entries are copied into the compressor.
      userLog.toPath().deleteTempDirectory()
    }

    if (error != null) {
      // Failures are reported per client and do not stop the remaining clients from being
      // archived.
      logger.error(decodeString(-1703516790 - -(-24262).toChar().code, -1703385720 + -(-4645).toChar().code, stringKey) + frontendId +
                   decodeString(-1703516790 - -(-24261).toChar().code, -1703516790 - -(-11093).toChar().code, stringKey) + error)
    }
  }
}


/**
 * Reads the project fingerprint file with getOriginal set to true and keeps only the fingerprint
 * value of each record.
 */
fun getFingerprints() : FingerprintsData {
  val fingerprints = FingerprintJsonManager().let {
    it.getFingerprints(it.projectFingerprintFilePath, getOriginal = true).map { it.fingerprint }
  }
  return FingerprintsData(fingerprints)
}

/**
 * Returns null when consent is refused or any step throws; otherwise it returns the request name
 * and UUID as soon as the send is started, without waiting for the transfer to finish.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?,
                               session: ClientAppSession
): LogFileData? {
  val stringKey = 129867565498009L.toInt()

  logger.info(decodeString(639359460 - 8683, 639359460 - 16579, stringKey))

  val clientName = session.name
  // Consent is obtained before any logs are collected or any client is contacted.
  if (!askForLogCollection(projectId, session, clientName)) return null

  return try {
    val project = projectId?.toProject()

    // Passing true also pulls logs from the other connected remote clients into the same archive.
    collectLogsBackend(project, true).let { file ->
      val transmissionHost = withContext(Dispatchers.EDT) {
        // The service lookup is done on the EDT.
        session.getService(FileTransmissionService::class.java)
      }
      // A fresh random UUID identifies this transfer in the returned LogFileData.
      val request = FileTransmissionRequest(decodeString(639359460 - 8684, 639359460 + 3502, stringKey), UUID.randomUUID())
      // handleAsync runs whether the send succeeds or fails, so the temporary file is removed in
      // both cases.
      transmissionHost.sendFileAsync(file, request).handleAsync { _, _ ->
        file.toPath().deleteTempDirectory()
      }
      LogFileData(request.name, request.uuid)
    }
  }
  catch (e: Throwable) {
    // Any throwable, including one from collection or zipping, is logged as a warning and turned
    // into a null result.
    logger.warn(decodeString(639359460 - 8682, 639359460 + 2536, stringKey), e)
    null
  }
}

/**
 * Returns true at once for the session owner. Otherwise it shows a modal OK/Cancel warning on the
 * EDT, which names the client and the log directory, and returns true only when OK is pressed.
 */
private suspend fun askForLogCollection(projectId: RdProjectId?,
                                        session: ClientAppSession,
                                        clientDescription: String): Boolean {
  // Because of the short-circuit, the owner never sees the dialog. Otherwise the dialog runs under
  // the local client id, so it is shown to the host user and not to the requesting client.
  return session.isOwner || withContext(Dispatchers.EDT.plus(ClientId.localId.asContextElement())) {
    writeIntentReadAction {
      val stringKey = 65302417282309L.toInt()
      val project = projectId?.toProject()
      Messages.showOkCancelDialog(project,
                                  SplitBackendBundle.message(decodeDialogString(-1734580380 - -(-25335).toChar().code, -1734580380 - -(-21293).toChar().code, stringKey),
                                                             clientDescription, PathManager.getLogPath()),
                                  PlatformSplitBundle.message(decodeDialogString(-1734580380 - -(-25333).toChar().code, 1734580380 - (-4078).toChar().code, stringKey)),
                                  SplitBackendBundle.message(decodeDialogString(-1734580380 - -(-25340).toChar().code, -1734580380 - -(-23253).toChar().code, stringKey)),
                                  CommonBundle.getCancelButtonText(),
                                  Messages.getWarningIcon()) == Messages.OK
    }
  }
}

/**
 * Builds one result per distinct remote app session found in the current session's projects. When
 * the current session is itself remote, its own client is excluded. Because distinct runs after
 * mapping, a client attached to several projects is asked only once.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val projectSession = ClientSessionsUtil.getCurrentSession(application)
  // For a local session this is null, so the filter below keeps every remote session.
  val currentRemoteClientId = if (projectSession.isRemote) projectSession.clientId else null

  val sessions = projectSession.getProjectSessions()
    .flatMap { ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE) }
    .filter { it.clientId != currentRemoteClientId }
    .map { it.appSession }
    .distinct()

  // Progress is sized to the number of sessions, and each finished session advances it by one
  // step.
  return reportProgress(sessions.size) { reporter ->
    sessions.mapConcurrent { session ->
      reporter.itemStep {
        try {
          // A LogTransmissionException becomes an entry with a null file and the exception
          // message, while other exceptions propagate and abort the whole collection.
          Triple(getLogsFromClient(session), session.name, null)
        }
        catch (e: LogTransmissionException) {
          Triple(null, session.name, e.message)
        }
      }
    }
  }.toList()
}

/**
 * Fails with LogTransmissionException when the session's diagnostics host returns no log request,
 * which collectClientLogs records as that client's error. Otherwise transmitLog runs under an
 * indeterminate progress step.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File? {
  val stringKey = 10734768457467L.toInt()
  val host = BackendDiagnosticsHost.getInstance(session)
  val clientName = session.name
  val logRequest = host.getLog()
                   ?: throw LogTransmissionException(decodeString(1645190640 + 12718, 1645190640 - 2805, stringKey))
  return indeterminateStep(IdeBundle.message(decodeString(1645190640 + 12717, -1645190640 - 15978, stringKey))) {
    transmitLog(logRequest, clientName, session)
  }
}

// Splits the packed data into length-prefixed entries and unmasks each of them
private fun decodeStringTable(size: Int,
                              first: String, firstLength: Int, firstBase: Int,
                              second: String, secondLength: Int, secondBase: Int,
                              mask: IntArray): Array<String?> {
  // The first entry's length comes from the parameter, and each later entry's length is the code
  // of the single character that precedes it. For example, an entry of 3 chars followed by a char
  // with code 5 means the next entry is the 5 chars after that char.
  val strings = arrayOfNulls<String>(size)
  var count = 0
  // Both packed strings are processed in order, and count keeps running, so entries of the second
  // string follow those of the first.
  for ((data, initialLength, base) in listOf(Triple(first, firstLength, firstBase), Triple(second, secondLength, secondBase))) {
    var length = initialLength
    var start = 0
    while (true) {
      val chars = data.substring(start, start + length).toCharArray()
      for (i in chars.indices) {
        // Each character is XORed with base XOR a 7-value mask, which is cycled by position.
        chars[i] = (chars[i].code xor (base xor mask[i % 7])).toChar()
      }
      strings[count++] = String(chars).intern()
      start += length
      // Stops once an entry ends exactly at or past the end of the data, so every later entry must
      // be preceded by its length character.
      if (start >= data.length) break
      length = data[start].code
      start++
    }
  }
  return strings
}

/**
 * Decodes from the main table with that table's shifts and index mask, caching the result.
 */
private fun decodeString(id: Int, seed: Int, key: Int): String =
  decodeTableEntry(encodedStrings, decodedStrings, STRING_SHIFTS, 0x4970, id, seed, key)

/**
 * Does the same as decodeString, but over the dialog table, its shifts and its own index mask.
 */
private fun decodeDialogString(id: Int, seed: Int, key: Int): String =
  decodeTableEntry(dialogEncodedStrings, dialogDecodedStrings, DIALOG_STRING_SHIFTS, 0xffff9169.toInt(), id, seed, key)

private fun decodeTableEntry(encoded: Array<String?>,
                             decoded: Array<String?>,
                             shifts: IntArray,
                             indexMask: Int,
                             id: Int,
                             seed: Int,
                             key: Int): String {
  // Only the low 16 bits are kept, so the slot is (id XOR key XOR indexMask) modulo 65536. The
  // slot must fall below the table size.
  val index = (id xor key xor indexMask) and 0xffff
  decoded[index]?.let { return it }
  val chars = encoded[index]!!.toCharArray()
  // The low byte of the entry's first encoded character chooses the shift for both streams.
  val shift = shifts[chars[0].code and 0xff]
  val mixed = seed xor key
  // Two byte-sized streams start from the low byte and the second byte of seed XOR key, minus the
  // shift, wrapped into 0..255. For example, a low byte of 10 with a shift of 20 gives -10, which
  // becomes 246.
  var even = (mixed and 0xff) - shift
  if (even < 0) even += 256
  var odd = ((mixed and 0xffff) ushr 8) - shift
  if (odd < 0) odd += 256
  // Even and odd positions use separate streams.
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor even).toChar()
      // Rotates the stream right by 3 within a byte, so 1 becomes 32, and then mixes in the
      // decoded character. Each character therefore depends on the earlier ones of the same
      // parity.
      even = ((even ushr 3 or (even shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor odd).toChar()
      odd = ((odd ushr 3 or (odd shl 5)) xor chars[i].code) and 0xff
    }
  }
  val result = String(chars).intern()
  // Storing the interned result lets later calls with the same index return early.
  decoded[index] = result
  return result
}
