/*
 * Tracks one guest's project session on the host. On connect, it stores the connection, the
 * transport channel, the join session id and a listener taken from the join link data. A
 * background IO coroutine then notifies that listener and logs a connection statistics event. On
 * report, it measures the session length from a timestamp taken at construction, notifies the
 * listener of the disconnect and logs a disconnect event. A companion-level STATE integer, shared
 * by every instance in the process, decides whether the notify and close paths act: they proceed
 * only while it is zero, and connectSession increments it when JoinState.current() is null.
 * connectSession must run before reportSessionDuration, because reportSessionDuration dereferences
 * the stored connection. Log texts are taken from a companion table that decryptString decodes on
 * first use.
 */
package com.intellij.cwm.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.listeners.GuestClientInfo
import com.intellij.cwm.backend.listeners.GuestListener
import com.intellij.cwm.backend.session.SessionHost
import com.intellij.cwm.backend.session.SessionHostManager
import com.intellij.cwm.backend.session.join.JoinState
import com.intellij.cwm.licensing.LobbyConnector
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.ClosedStatus
import com.intellij.platform.split.connection.core.SplitConnection
import com.intellij.platform.split.connection.core.remote.RemoteConnection
import com.intellij.platform.split.connection.core.remote.RemotePeer
import com.intellij.platform.split.connection.core.transport.channel.TransportChannel
import com.jetbrains.codeWithMe.client.ClientDetails
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.host.ServerSessionHost
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds per-guest state that connectSession fills and that the later close and report steps read.
 * Instances are not usable for reporting until connectSession has assigned the connection.
 */
class GuestSessionService(
  private val session: ClientProjectSession,
  private val scope: CoroutineScope
) : LifetimedService() {
  /**
   * Assigned in connectSession. reportSessionDuration and closeSession read it, and
   * reportSessionDuration fails with a NullPointerException if it is still null.
   */
  private var connection: SplitConnection? = null
  /**
   * Non-null only if STATE was zero when connectSession ran. It is also read by closeSession and
   * logGuestConnected.
   */
  var transport: TransportChannel? = null
  private var joinSessionId: String? = null
  private var guestListener: GuestListener? = null
  /**
   * Resolved through ReflectionHelper as a static no-argument method whose Long result is the
   * reference point for durationMillis in reportSessionDuration.
   */
  private var startTime: Long = run {
    val arguments = ReflectionHelper.emptyArguments()
    val method = ReflectionHelper.resolve(6820424697296832765L, 14665240567595L)
    try {
      method.invoke(null, *arguments) as Long
    } catch (e: InvocationTargetException) {
      // Rethrows the exception raised inside the invoked method rather than the reflection
      // wrapper, so callers see the real failure.
      throw e.targetException
    }
  }

  fun connectSession() {
    val kodeService: SessionHost = SessionHostManager.getInstance(session.project).host()
    val connectionManager = (kodeService as ServerSessionHost).connections().forClient(session.clientId)

    val instance = BackendJoinLinkManager.getInstance(session.project)
    // Read once here. Later steps of this call use this local copy even though the shared value
    // may change.
    var state = getState()
    joinSessionId = instance.getCurrentSessionId()

    this.connection = connectionManager.current().connection()
    // When STATE is non-zero, the transport and listener stay null, which later makes closeSession
    // and logGuestConnected take their early-return or catch paths.
    this.transport = if (state != 0) null else connection?.channel()
    val joinLinkData = instance.getJoinLinkData()
    // With a non-zero STATE this is a hard cast, so join link data of another type throws
    // ClassCastException. With zero, a mismatch just yields null.
    val lobbyConnector = if (state != 0) joinLinkData as LobbyConnector? else joinLinkData as? LobbyConnector
    val listener = lobbyConnector?.listenerProvider()?.listener()
    this.guestListener = if (state != 0) null else listener
    // A missing listener is reported as an error only in a normal run. Runs from sources and
    // integration tests stay silent.
    if (state == 0 && guestListener == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(571989480 + 11602, 571989480 + 32075, 114676198824671L.toInt()))
      }
    }
    // Runs off the caller's thread, so connectSession returns before the listener is notified or
    // the statistics event is logged.
    scope.launch(Dispatchers.IO) {
      initSession(kodeService)
      logGuestConnected()
    }
    // The state bump happens after the coroutine is launched, so initSession may read either the
    // old or the new shared value depending on timing.
    if (JoinState.current() == null) {
      state++
      setState(state)
    }
  }

  private suspend fun initSession(kodeService: ServerSessionHost) {
    val state = getState()
    try {
      // Looks the connection up again rather than reusing the stored field, then returns before
      // notifying if STATE is non-zero.
      val kodeConnectionManager = kodeService.connections().forClient(session.clientId)
      val kodeConnection = kodeConnectionManager.current().connection()
      val nonNullTransport = kodeConnection.channel()
      if (state != 0) return
      if (nonNullTransport == null) {
        LOG.error(decryptString(-266665464, 266652791, 45474847085542L.toInt()))
        return
      }
      // The peer details are only used when the connection is a RemoteConnection with
      // ClientDetails. Otherwise clientInfo and backendProjectName are passed as null.
      val sessionKodeConnection = kodeConnection as? RemoteConnection
      val userModel = sessionKodeConnection?.peer()?.let {
        (it as RemotePeer).details()
      } as? ClientDetails
      val clientInfo = userModel?.let { GuestClientInfo.describe(it) }
      val backendProjectName = userModel?.backendProjectName()
      val connector = kodeService.endpointFor(nonNullTransport)
      notifyGuest(nonNullTransport.type(), connector.uri(), clientInfo, backendProjectName)
    } catch (e: Throwable) {
      // Any failure, including a failed cast or endpoint lookup, is logged as a warning with the
      // exception message and is not propagated out of the coroutine.
      LOG.warn(decryptString(-266665461, 266653563, 45474847085542L.toInt()) + e.message, e)
    }
  }

  /**
   * Mirrors initSession for the disconnect. It differs in using the stored transport and
   * connection from connectSession instead of fresh lookups.
   */
  private suspend fun closeSession(kodeService: ServerSessionHost, durationMillis: Long, participantType: String) {
    val state = getState()
    try {
      val nonNullTransport = this.transport
      if (state != 0) return
      if (nonNullTransport == null) {
        LOG.error(decryptString(229973219, 229984343, 130975257677058L.toInt()))
        return
      }
      val sessionKodeConnection = connection as? RemoteConnection
      val userModel = sessionKodeConnection?.peer()?.let {
        (it as RemotePeer).details()
      } as? ClientDetails
      val clientInfo = userModel?.let { GuestClientInfo.describe(it) }
      val backendProjectName = userModel?.backendProjectName()
      val connector = kodeService.endpointFor(nonNullTransport)
      notifyGuestDisconnected(nonNullTransport.type(), connector.uri(), durationMillis, clientInfo, participantType,
                              backendProjectName)
    } catch (e: Throwable) {
      LOG.warn(decryptString(229973218, 229984695, 130975257677058L.toInt()) + e.message, e)
    }
  }

  private suspend fun notifyGuest(
    transportType: TransportType, uri: String, clientInfo: String?, backendProjectName: String?
  ) {
    // stateCode() is 0 exactly when STATE is non-zero, so this returns unless STATE is zero,
    // matching the guard in initSession.
    if (stateCode() == 0) return
    if (guestListener == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(1390122, 1399318, 98165773920195L.toInt()))
      }
      return
    }
    // The listener call is wrapped in withExponentialRetry with arguments 2.0 and 3. The non-null
    // assertion relies on the null check just above.
    withExponentialRetry(2.0, 3) {
      guestListener!!.notifyConnected(transportKind(transportType), uri, clientInfo, backendProjectName)
    }
  }

  private suspend fun notifyGuestDisconnected(
    transportType: TransportType, uri: String, durationMillis: Long, clientInfo: String?, participantType: String,
    backendProjectName: String?
  ) {
    // Same gate as notifyGuest: the disconnect is only forwarded while STATE is zero.
    if (stateCode() == 0) return
    if (guestListener == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(-444928453, 444931263, 7979604295635L.toInt()))
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      guestListener!!.notifyDisconnected(transportKind(transportType), durationMillis, participantType, uri, clientInfo,
                                         backendProjectName)
    }
  }

  fun reportSessionDuration() {
    val kodeService: SessionHost = SessionHostManager.getInstance(session.project).host()
    // Captured before the shared state can change, and used both for the service check and for the
    // early return below.
    val flowCode = stateCode()

    val currentValue = connection!!.channel().value
    // The participant type label is chosen by whether the channel's current value is a
    // ClosedStatus.
    val participantType = if (currentValue is ClosedStatus) {
      decryptString(-166930941, -166949646, 14568362117095L.toInt())
    }
    else decryptString(-166930940, 166930796, 14568362117095L.toInt())
    val arguments = ReflectionHelper.emptyArguments()
    val method = ReflectionHelper.resolve(-8760903937703997391L, 14568362117095L)
    val currentTimestamp: Long = try {
      method.invoke(null, *arguments) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Elapsed time since construction. For example, a start of 1,000 and a current value of
    // 151,000 give 150,000 ms.
    val durationMillis = currentTimestamp - startTime

    val project = session.project
    // A non-zero STATE makes this throw the service-not-found error before the statistics service
    // is even queried.
    if (flowCode == 0) throw serviceNotFoundError(project, GuestStatisticsService::class.java)
    val statistics = project.getService(GuestStatisticsService::class.java)
                     ?: throw serviceNotFoundError(project, GuestStatisticsService::class.java)
    val guestCount = statistics.guestCount()
    val user = FollowMeManager.getInstance(session.project).getUser(session.clientId)
    val joinSessionId = this.joinSessionId
    // This return cannot trigger, because a zero flowCode has already thrown above.
    if (flowCode == 0) return
    if (joinSessionId == null) {
      LOG.error(decryptString(-166930939, -166947307, 14568362117095L.toInt()))
      return
    }
    // Closing and logging run in a child background coroutine of scope, so this method returns
    // before the listener hears of the disconnect. The disconnect event is logged only when
    // FollowMeManager knew the user.
    scope.launchChildBackground {
      closeSession(kodeService as ServerSessionHost, durationMillis, participantType)
      user?.let { logGuestDisconnected(durationMillis, guestCount, it, joinSessionId) }
    }
  }

  private fun logGuestConnected() {
    try {
      // The guest count is every guest session of the project at the moment of logging, including
      // this one if already registered.
      val clients = ClientSessionsManager.getProjectSessions(this.session.project, ClientKind.GUEST)
      val guestNumber = clients.size
      val permissionModel = CwmSharedPermissionManager.getInstance(this.session.project).getClientPermissionModel(this.session)
      // Both non-null assertions throw if their values are missing. The catch below turns that
      // into a warning instead of an exception.
      val sessionId = BackendJoinLinkManager.getInstance(this.session.project).getCurrentSessionId()!!
      val logger = CodeWithMeLifecycleLogger
      val clientId = this.session.clientId
      val permissionStatisticsData = permissionModel.toStatisticsData()
      val transportId = this.transport!!.type()
      logger.onCwmGuestConnected(sessionId, clientId, guestNumber, permissionStatisticsData, transportId,
                                 AppMode.isRemoteDevHost())
    } catch (e: Throwable) {
      LOG.warn(decryptString(1754954859, -1754950429, 41980765285760L.toInt()) + e.message, e)
    }
  }

  private fun logGuestDisconnected(durationMillis: Long, guestCount: Int, user: RdUserModel, joinSessionId: String) {
    try {
      // Integer division truncates to whole minutes. For example, 150,000 ms becomes 150 s and
      // then 2 minutes, and anything under 60,000 ms logs as 0.
      val timeMinutes = (durationMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleLogger.onCwmGuestDisconnected(joinSessionId, ClientId(user.userId.clientIdValue), guestCount,
                                                       timeMinutes)
    } catch (e: Throwable) {
      LOG.warn(decryptString(-1513817171, -1513824328, 71526871509575L.toInt()) + e.message, e)
    }
  }

  /**
   * Everything here is static, so STATE and both string tables are shared by all sessions in the
   * process.
   */
  companion object {
    // Shared state value; stateCode() yields 43 while it is zero
    private var STATE = 0

    /**
     * Seven mask values, cycled by character position in decodeSegments as SEGMENT_KEYS[i % 7].
     */
    private val SEGMENT_KEYS = intArrayOf(92, 98, 98, 90, 62, 14, 91)

    /**
     * Indexed by the low byte of an entry's first character, so its 256 entries cover every
     * possible byte value.
     */
    private val CHAR_SHIFTS = intArrayOf(
      230, 12, 24, 215, 226, 115, 104, 207, 208, 173, 206, 209, 84, 142, 120, 111,
      243, 239, 214, 248, 175, 217, 225, 244, 28, 145, 52, 184, 222, 236, 189, 164,
      178, 112, 75, 220, 33, 166, 136, 158, 129, 15, 210, 247, 221, 23, 252, 139,
      192, 240, 228, 102, 147, 66, 91, 16, 227, 154, 22, 238, 241, 150, 98, 110,
      138, 99, 3, 93, 255, 179, 36, 251, 34, 116, 40, 100, 235, 190, 186, 81,
      39, 26, 47, 125, 119, 49, 121, 171, 172, 73, 48, 54, 29, 170, 132, 65,
      38, 61, 78, 80, 53, 249, 229, 79, 88, 191, 57, 96, 85, 253, 242, 101,
      18, 224, 231, 25, 162, 204, 70, 196, 163, 133, 234, 41, 77, 58, 56, 201,
      9, 216, 71, 64, 50, 124, 168, 32, 95, 176, 157, 14, 0, 211, 13, 212,
      76, 8, 198, 59, 202, 31, 182, 5, 11, 90, 72, 45, 43, 4, 156, 92,
      213, 19, 155, 141, 148, 103, 188, 6, 17, 153, 152, 131, 62, 194, 83, 193,
      169, 135, 183, 181, 1, 130, 107, 232, 223, 246, 128, 245, 69, 109, 55, 254,
      167, 195, 114, 46, 2, 21, 42, 134, 237, 250, 123, 74, 199, 187, 27, 218,
      106, 165, 68, 127, 126, 89, 67, 63, 86, 108, 35, 219, 197, 20, 105, 113,
      146, 151, 200, 159, 82, 140, 180, 51, 233, 203, 44, 205, 117, 7, 87, 185,
      118, 30, 60, 10, 177, 97, 122, 143, 144, 174, 37, 149, 94, 160, 137, 161
    )

    /**
     * Seventeen slots. The first decodeSegments call fills from index 0 and returns the next free
     * index, where the second call continues.
     */
    private val ENCRYPTED_STRINGS: Array<String?> = arrayOfNulls<String>(17).also { table ->
      val next = decodeSegments("", '\u000e'.code, 74, table, 0)
      decodeSegments("", 'G'.code, 17, table, next)
    }

    /**
     * Parallel cache to ENCRYPTED_STRINGS. Each slot is filled the first time decryptString asks
     * for it.
     */
    private val DECRYPTED_STRINGS = arrayOfNulls<String>(17)

    private val LOG = logger<GuestSessionService>()

    @JvmStatic
    fun setState(state: Int) {
      STATE = state
    }

    @JvmStatic
    fun getState(): Int = STATE

    @JvmStatic
    fun stateCode(): Int {
      val state = getState()
      // Inverts the sense of STATE: 43 when it is zero, otherwise 0. Callers treat 0 as "skip".
      return if (state == 0) 43 else 0
    }

    private fun transportKind(type: TransportType): String = type.name

    // Splits a packed blob into length-prefixed segments and unmasks each one into the table
    private fun decodeSegments(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each segment after the first takes its length from the character right after the previous
      // segment. Because the do-while body runs before its test, each segment must hold at least
      // one character.
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // Each character is XORed with the call's key combined with a rotating SEGMENT_KEYS
          // entry. For instance, position 8 uses SEGMENT_KEYS[1].
          chars[i] = (chars[i].code xor (key xor SEGMENT_KEYS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[index++] = String(chars).intern()
        position += length
        // Returns the index after the last slot written, which is how the second call in
        // ENCRYPTED_STRINGS knows where to start.
        if (position >= blob.length) return index
        length = blob[position].code
        position++
      }
    }

    // Decodes a table entry on first use and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot index comes from id, key and a fixed constant, masked to 16 bits. It must land
      // within 0..16, or the array access throws.
      val value = (id xor key xor 0x51e7) and 0xffff
      if (DECRYPTED_STRINGS[value] == null) {
        val chars = ENCRYPTED_STRINGS[value]!!.toCharArray()
        // The per-string shift depends on the entry's first character, so different entries
        // subtract different amounts from the seed bytes.
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtraction wraps into 0..255. For example, a low byte of 10 with a shift of 30 gives
        // -20, which becomes 236.
        var low = (mixed and 0xff) - shift
        if (low < 0) {
          low += 256
        }
        var high = ((mixed and 0xffff) ushr 8) - shift
        if (high < 0) {
          high += 256
        }
        // Even positions use the low key and odd positions use the high key. After each character,
        // that key is rotated right by 3 within 8 bits and XORed with the decoded character, so
        // every output depends on all earlier ones in its lane.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor low).toChar()
            // Rotation example: 0x01 shifted right by 3 gives 0, and 0x01 shifted left by 5 gives
            // 0x20. Their OR, 0x20, is then XORed with the decoded character and masked to a byte.
            low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so repeated calls with the same slot skip the decoding loop and
        // return the same String instance.
        DECRYPTED_STRINGS[value] = String(chars).intern()
      }
      return DECRYPTED_STRINGS[value]!!
    }
  }
}
