/*
 * Answers SSH agent requests that reach this side through the session's SshAgentProxyModel:
 * listing identities and signing data. Each request is first gated by the forwarding setting, then
 * by saved connection parameters or a user dialog. It is then served either by the agent that
 * SshConnectionService's proxy connector finds or by an isolated connector that holds one key
 * file. Failures become warning notifications plus an empty list or a FailureSignRequestResult,
 * and are never thrown back to the model. Log and notification texts come from the companion's
 * string table through decryptString, with a seed fixed per method.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.B.m
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * coroutineScope is used only to build the authorization dialog; everything else runs on the
 * background scheduler created per app session.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  companion object {
    /**
     * Both arrays have 43 slots and share indexes: encryptedStrings is filled once by the init
     * block below, and decryptedStrings caches decoded results lazily per slot.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(43)
    private val decryptedStrings: Array<String?> = arrayOfNulls(43)

    init {
      // The seven values cycle by character position (index % 7) and are combined by XOR with the
      // per-blob key, so the same character decodes differently at different positions.
      val charKeys = intArrayOf(26, 124, 79, 31, 64, 94, 88)
      var count = 0
      // each blob holds length-prefixed pieces; the first piece is 14 chars long
      for ((blob, key) in listOf("" to 71, "" to 89)) {
        // Each blob is a chain of pieces: the first piece has a fixed length of 14, and after
        // every piece one character gives the length of the next piece and is skipped.
        var position = 0
        var length = 14
        while (true) {
          val chars = blob.substring(position, position + length).toCharArray()
          var index = 0
          do {
            chars[index] = (chars[index].code xor (key xor charKeys[index % 7])).toChar()
            index++
          } while (index < chars.size)
          // Pieces are stored in order across both blobs, so a piece's slot number is its running
          // position, not its position within its blob.
          encryptedStrings[count++] = String(chars).intern()
          position += length
          // The loop stops once the read position reaches the blob's end, so the last piece has no
          // trailing length character.
          if (position >= blob.length) break
          length = blob[position].code
          position++
        }
      }
    }

    /**
     * The table has 256 entries, so indexing it with the low byte of a character always stays in
     * range.
     */
    private val shiftTable = intArrayOf(
      120, 58, 59, 254, 187, 190, 24, 6, 9, 244,
      212, 100, 160, 159, 103, 98, 144, 102, 112, 53,
      20, 97, 14, 74, 186, 11, 154, 199, 57, 209,
      109, 225, 183, 192, 68, 122, 36, 163, 224, 239,
      47, 80, 41, 61, 233, 83, 48, 15, 10, 33,
      117, 184, 114, 201, 150, 65, 247, 149, 173, 196,
      26, 232, 7, 176, 189, 215, 127, 167, 243, 234,
      108, 131, 82, 31, 87, 143, 231, 242, 237, 88,
      158, 96, 101, 155, 123, 172, 168, 21, 2, 126,
      195, 94, 63, 171, 169, 3, 181, 55, 218, 29,
      13, 19, 85, 146, 228, 22, 121, 34, 86, 72,
      75, 217, 45, 128, 116, 118, 44, 174, 227, 78,
      145, 229, 32, 40, 253, 69, 240, 162, 197, 106,
      238, 175, 221, 156, 219, 246, 81, 60, 119, 38,
      179, 203, 105, 135, 1, 79, 52, 188, 210, 165,
      152, 76, 220, 37, 250, 104, 151, 182, 129, 157,
      64, 16, 43, 91, 222, 148, 115, 35, 134, 28,
      8, 164, 5, 194, 99, 17, 248, 177, 185, 137,
      130, 170, 27, 124, 66, 141, 23, 42, 92, 89,
      193, 132, 30, 84, 62, 147, 39, 67, 51, 25,
      125, 110, 71, 142, 235, 153, 255, 226, 139, 0,
      180, 207, 200, 205, 204, 90, 95, 252, 56, 236,
      208, 113, 206, 107, 50, 4, 245, 230, 73, 70,
      138, 202, 251, 198, 136, 214, 216, 12, 166, 18,
      191, 140, 211, 241, 93, 54, 46, 49, 77, 213,
      111, 161, 223, 133, 178, 249,
    )

    /**
     * Decodes an entry of the string table and caches the result.
     */
    private fun decryptString(slot: Int, key: Int, seed: Int): String {
      // Slot and seed are folded with a fixed constant and cut to 16 bits; each caller's slot and
      // seed pair must land on one of the 43 filled entries, or the array access throws.
      val index = (slot xor seed xor 0xffffae57.toInt()) and 0xffff
      // Decoding runs only on the first request for an index; later calls return the cached,
      // interned string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character picks a shift from shiftTable, and the low and second bytes of key
        // XOR seed, minus that shift, give the starting keys, wrapped back into 0..255 when
        // negative.
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions each carry their own running key. After each character, the key
        // is rotated right by 3 within 8 bits and XORed with the decoded character; for example, a
        // key of 1 rotates to 32. Every character therefore depends on the earlier ones of the
        // same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * These must stay below the init block and shiftTable, because companion properties initialize
     * in textual order and decryptString reads both.
     */
    private val notificationGroupId = decryptString(474081064, 474077190, 73254488131926L.toInt())
    private val unknownError = decryptString(474081067, -474079145, 73254488131926L.toInt())
    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)
  }

  /**
   * The connector is built on the first SpecifiedKey request and then reused for all later ones,
   * so its key set persists between requests.
   */
  private val getIsolatedAgentConnector by lazy {
    val sshAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(sshAskPassSupport) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * @return connection to the SSH-provided agent; null if no agent connector is available
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // toInt keeps only the low 32 bits of the Long literal; every decryptString call in this
    // method uses this one seed.
    val seed = 4024831168029L.toInt()
    // The factory's pair supplies the connector as first, and second is used only in the trace
    // message.
    val agentConnector0 = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    return if (agentConnector0 != null) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-446817630 + 17833, -446817630 + 14593, seed) + agentConnector0.second)
      SshAgentConnectionOverProxy(AgentProxy(agentConnector0.first))
    }
    else {
      // When no connector is available, the user gets an informational notification and null is
      // returned, which createConnectionFromParams passes on unchanged.
      if (logger.isDebugEnabled) logger.debug(decryptString(-446817630 + 17830, 446817630 - 23196, seed), null)
      notify(PlatformFrontendSplitBundle.message(decryptString(-446817630 + 17831, 446817630 - 25043, seed)), NotificationType.INFORMATION)
      null
    }
  }

  /**
   * The handlers are registered before the enabled flag is pushed, and the flag is then kept in
   * sync with settings changes for as long as the session lifetime lasts.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val bs = createBackgroundScheduler(lifetime, javaClass.name)
    val model = session.protocol.sshAgentProxyModel
    initCallbacks(model, bs)
    val service = SshAgentForwardingSettings.getInstance()
    val isEnabled = service.forwardingEnabled
    model.enabled.set(isEnabled)

    // The nested disposable ties the message-bus subscription to the session lifetime, so it ends
    // when the session ends.
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
      override fun enablementOrAutodetectedChanged(enabled: Boolean, agentPath: String?) {
        model.enabled.set(enabled)
      }
    })
  }

  private fun initCallbacks(model: SshAgentProxyModel, bs: IScheduler) {
    // Runs on the background scheduler. It answers with an empty list both when no connection can
    // be configured and when the agent call fails.
    model.requestIdentities.set(null, bs) { lifetime: Lifetime, req: RequestIdentitiesArg ->
      val seed = 78835857607221L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(-1732876470 - 715, -1732876470 - 8107, seed))
      // A null result covers forwarding being disabled, the user denying access, and a failed
      // connection.
      val sshAgentConnection = configureConnectionWithUserNotification(
        decryptString(-1732876470 - 718, 1732876470 + 21607, seed),
        req.requesterProcessInfo
      ) ?: return@set RdTask.fromResult(emptyList())

      try {
        val identities = sshAgentConnection.requestIdentities(req)
        RdTask.fromResult(identities)
      }
      catch (e: Throwable) {
        // The fallback text is used only when the thrown exception carries no message.
        val errorMessage = e.message ?: decryptString(-1732876470 - 730, -1732876470 + 3695, seed)

        notify(
          PlatformFrontendSplitBundle.message(decryptString(-1732876470 - 717, 1732876470 + 10443, seed), errorMessage),
          NotificationType.WARNING
        )
        logger.warn(decryptString(-1732876470 - 776, -1732876470 - 14994, seed), e)
        RdTask.fromResult(emptyList())
      }
    }

    // Mirrors requestIdentities, but failures are reported as a FailureSignRequestResult instead
    // of an empty result.
    model.signRequest.set(null, bs) { lifetime: Lifetime, arg: SignRequestArg ->
      val seed = 61419834860649L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(-1802474640 - 41299, -1802474640 - 49626, seed) + arg)

      val sshAgentConnection = configureConnectionWithUserNotification(
        decryptString(-1802474640 - 41302, 1802474640 + 32767, seed),
        arg.requesterProcessInfo
      ) ?: return@set RdTask.fromResult(FailureSignRequestResult())

      try {
          val result = sshAgentConnection.sign(arg)
        if (logger.isTraceEnabled) logger.trace(decryptString(-1802474640 - 41301, -1802474640 - 50352, seed))
        RdTask.fromResult(result)
      }
      catch (e: Throwable) {
        val errorMessage = e.message ?: decryptString(-1802474640 - 41284, -1802474640 - 36747, seed)
        notify(
          PlatformFrontendSplitBundle.message(decryptString(-1802474640 - 41304, -1802474640 - 49320, seed), errorMessage),
          NotificationType.WARNING
        )
        logger.warn(decryptString(-1802474640 - 41303, 1802474640 + 58990, seed), e)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * @return created connection, or null if forwarding is disabled, the user denied access or the connection failed
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    // Steps run in a fixed order: the setting check, then saved parameters, then the dialog. A
    // valid saved configuration therefore skips the dialog entirely.
    val seed = 105103683971136L.toInt()
    // 1. Check if forwarding enabled in setting. Fail fast
    val service = SshAgentForwardingSettings.getInstance()
    if (!service.forwardingEnabled) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-1539286080 + 27216, 1539286080 - 16111, seed))
      return null
    }

    var shouldProceed = false
    // The result of this check only produces a trace line and never changes shouldProceed.
    if (m.U.b().b() == null) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-1539286080 + 27231, 1539286080 - 16048, seed))
    }

    // The state comes from the last accepted dialog, or is a fresh AuthDialogState. The dialog
    // edits it in place through applyChangesToState, and it is saved back only on acceptance.
    val state = service.lastDialogAuthState ?: AuthDialogState()

    // 2. use the saved connection parameters if they are valid
    val connectionParams = service.connectionParams
    // Saved parameters skip the dialog only if they pass validation; the connection built from
    // them can still be null.
    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-1539286080 + 27230, 1539286080 - 20198, seed) + connectionParams)
      return createConnectionFromParams(connectionParams)
    }

    // 3. ask user
    if (logger.isTraceEnabled) logger.trace(decryptString(-1539286080 + 27229, -1539286080 + 31760, seed))
    // invokeAndWait blocks this background thread until the user closes the dialog. shouldProceed
    // is set inside the lambda, and only exit code 0 counts as consent.
    application.invokeAndWait {
      val dlg = SshAuthRequestDialog(coroutineScope, state, requesterProcess)
      shouldProceed = dlg.show() == 0
      if (shouldProceed) dlg.applyChangesToState()
    }

    // 4. Validate input
    if (!shouldProceed) {
      if (logger.isDebugEnabled) logger.debug("$operationComment${decryptString(-1539286080 + 27228, 1539286080 - 35383, seed)}", null)
      return null
    }
    service.lastDialogAuthState = state

    // 5. Apply operation
    when (state.provideAccessType) {
      // AllowForSession keeps the chosen parameters in currentSessionParams, while
      // AllowForThisRequest stores nothing beyond lastDialogAuthState.
      ProvideAccessType.AllowForSession -> {
        service.currentSessionParams = state.connectionParams
      }
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) logger.trace(decryptString(-1539286080 + 27227, 1539286080 - 33936, seed))
      }
    }

    return createConnectionFromParams(state.connectionParams)
  }

  /**
   * The group id comes from the companion, the title from the bundle, and the notification is
   * shown without a project.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val seed = 33108165486886L.toInt()
    Notification(
      decryptString(1737463920 - 53518, 1737463920 - 57556, seed),
      PlatformFrontendSplitBundle.message(decryptString(1737463920 - 53515, -1737463920 + 54068, seed)),
      message,
      notificationType,
    ).notify(null)
  }

  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val seed = 138765692345883L.toInt()
    // connect to ssh
    val params = connectionParams
    val sshAgentConnection = when (params.forwardingType) {
      // Exceptions from the local agent lookup are logged and notified here, so this method
      // returns null instead of throwing.
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        }
        catch (e: Throwable) {
          logger.warn(decryptString(406054860 - 46987, -406054860 + 49750, seed), e)
          notify(PlatformFrontendSplitBundle.message(decryptString(406054860 - 46986, -406054860 + 54163, seed),
                                                     e.message ?: decryptString(406054860 - 46985, 406054860 - 32839, seed)), NotificationType.INFORMATION)
          null
        }
      }
      // Clearing keys before adding resolvedKeyPath leaves only this request's key in the shared
      // lazy connector. The same connector instance is then wrapped in an AgentProxy.
      ForwardingType.SpecifiedKey -> try {
        with(getIsolatedAgentConnector) {
          clearKeys()
          addSshKey(File(params.resolvedKeyPath))
        }
      SshAgentConnectionOverProxy(AgentProxy(getIsolatedAgentConnector))
      }
      catch (e: Throwable) {
      logger.warn(decryptString(406054860 - 46960, 406054860 - 55892, seed), e)
        notify(PlatformFrontendSplitBundle.message(decryptString(406054860 - 46959, 406054860 - 47427, seed),
                                                   e.message ?: decryptString(406054860 - 46958, 406054860 - 50741, seed)), NotificationType.INFORMATION)
      null
    }
    }
    return sshAgentConnection
  }

  /**
   * Only SpecifiedKey parameters are checked; any other forwarding type is always valid.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val seed = 112572486049827L.toInt()
    if (logger.isTraceEnabled) logger.trace(decryptString(-1393274100 + 64341, -1393143030 - 60978, seed) + connectionParams)

    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a blank specifiedKeyPath into null. For example, a path of "  " falls
      // back to autodetectedKeyPath.
      val fileName = connectionParams.specifiedKeyPath.nullize(true)
                     ?: connectionParams.autodetectedKeyPath
      when {
        fileName.isNullOrBlank() -> {
          if (logger.isTraceEnabled) logger.trace(decryptString(-1393274100 + 64342, -1393274100 + 56612, seed) + connectionParams)
          return false
        }
        // The non-null assertion holds because the previous branch has already returned for a null
        // or blank name.
        Files.notExists(Path.of(fileName!!)) -> {
          if (logger.isTraceEnabled) logger.trace(decryptString(-1393274100 + 64352, -1393143030 - 55593, seed) + fileName)
          return false
        }
      }
    }

    if (logger.isTraceEnabled) logger.trace(decryptString(-1393274100 + 64353, 1393143030 + 55119, seed))
    return true
  }
}
