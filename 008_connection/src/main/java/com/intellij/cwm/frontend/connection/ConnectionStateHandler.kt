/*
 * Reacts to guest-side connection state changes by turning terminated or declined states into the
 * matching dialog or notification. A declined state is first mapped to a terminated state carrying
 * an exit code and reason text, and that state is passed to updateConnectionState. A terminated
 * state switches to the EDT, turns its exit code into a ConnectionCode, and picks a dialog whose
 * close callback calls terminateSession with the same exit code. Several literal strings are taken
 * from a private companion table. The table is filled once in its initializer and decoded lazily,
 * with a cache per slot.
 */
package com.intellij.cwm.frontend.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.session.ConnectionCode
import com.jetbrains.thinclient.session.decline.DeclineReasonText
import com.jetbrains.thinclient.session.state.ConnectionStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class ConnectionStateHandler(scope: CoroutineScope) : ConnectionStateListener(scope) {
  /**
   * Read once, when the handler is constructed, so a current client session must exist at that
   * point. The value is a decoded prefix followed by that session's clientId value, and it is
   * later used as the lead-in of the error for unhandled connection codes.
   */
  public val clientId: String =
    decodeString(1260271825, 1260282866, 95130490922719L.toInt()).plus(ClientSessionsUtil.getCurrentSession(application).clientId.value)

  /**
   * Only Terminated and Declined are acted on; every other state kind falls into the empty else
   * branch.
   */
  override suspend fun onConnectionStateChanged(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Terminated -> showSessionTerminated(state.exitCode, state.message)
      is ConnectionStateKind.Declined -> {
        // Declined is never shown directly: it is rewritten as a Terminated state and passed to
        // updateConnectionState.
        updateConnectionState(toTerminatedState(state))
      }
      else -> {}
    }
  }

  /**
   * The close callback handed to showDialogForCode is the only place in this class that calls
   * terminateSession.
   */
  public suspend fun showSessionTerminated(exitCode: Int, message: String?) {
    // runs on the EDT even while a modal dialog is open
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      val connectionCode = toConnectionCode(exitCode)
      showDialogForCode(connectionCode, message) { terminateSession(exitCode) }
    }
  }

  private fun showDialogForCode(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    // showDialogForCode opens Swing dialogs, so it fails fast off the EDT; showSessionTerminated
    // satisfies this through its withContext switch.
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      // These success codes return before onClose is used, so no dialog is shown and
      // terminateSession is not called.
      ConnectionCode.SUCCESS,
      ConnectionCode.COMPLETE_SIMPLE -> return
      // Declined and timeout codes show nothing here and run the close callback at once.
      ConnectionCode.CONNECTION_DECLINED,
      ConnectionCode.CONNECTION_RESPONSE_TIMEOUT -> {
        onClose?.invoke()
      }
      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onExit = onClose)
      }
      ConnectionCode.UNKNOWN_ERROR_WITH_TITLE -> {
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decodeString(-1426564831, 1426565742, 9426026628909L.toInt())),
          PlatformFrontendSplitBundle.message(decodeString(-1426564826, -1426568999, 9426026628909L.toInt()))
        )
      }
      ConnectionCode.NO_RETRIES_LEFT -> {
        GuestNotifications.showNoRetriesLeftDialog(onExit = onClose)
      }
      ConnectionCode.SESSION_NOT_FOUND -> {
        // SESSION_NOT_FOUND needs the message text, so a null message throws
        // IllegalArgumentException before any dialog opens.
        require(message != null) { decodeString(-1426564825, -1426582453, 9426026628909L.toInt()) }
        GuestNotifications.showSessionNotFoundDialog(message, onClose)
      }
      ConnectionCode.COMPLETE_WITH_TITLE -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onExit = onClose)
      }
      ConnectionCode.FREE_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onExit = onClose)
      }
      ConnectionCode.KICK_BY_HOST -> {
        GuestNotifications.showKickedByHostDialog(onExit = onClose)
      }
      ConnectionCode.ENDED_BY_HOST -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onExit = onClose)
      }
      ConnectionCode.CWM_HOST_EXITING -> {
        GuestNotifications.showCwmHostExitingDialog(message, onExit = onClose)
      }
      ConnectionCode.UNKNOWN_ERROR,
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {
        // When no message comes with the code, a text from CodeWithMeCommonBundle is used instead.
        val errorText = message ?: CodeWithMeCommonBundle.message(decodeString(-1426564828, 1426573381, 9426026628909L.toInt()))
        GuestNotifications.showCwmErrorDialog(errorText, onExit = onClose)
      }
      else -> error(clientId.plus(decodeString(-1426564827, 1426565922, 9426026628909L.toInt())).plus(connectionCode))
    }
  }

  /**
   * Only these four decline reasons are mapped; any other reason throws IllegalStateException with
   * the reason appended to the error text. Each pair holds the code that selects the dialog and
   * the reason's display text.
   */
  private fun toTerminatedState(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (connectionCode, message) = when (declined.reason) {
      ConnectionDeclineReason.UserDeclined -> Pair(ConnectionCode.CONNECTION_DECLINED, DeclineReasonText(ConnectionDeclineReason.UserDeclined).text())
      ConnectionDeclineReason.GuestLimitReached -> {
        Pair(ConnectionCode.GUEST_LIMIT_REACHED, DeclineReasonText(ConnectionDeclineReason.GuestLimitReached).text())
      }
      ConnectionDeclineReason.OtherControllerLaunched -> {
        Pair(ConnectionCode.OTHER_CONTROLLER_LAUNCHED, DeclineReasonText(ConnectionDeclineReason.OtherControllerLaunched).text())
      }
      ConnectionDeclineReason.HostExit -> Pair(ConnectionCode.CWM_HOST_EXITING, DeclineReasonText(ConnectionDeclineReason.HostExit).text())
      else -> {
        error(decodeString(2018144137, -2018122978, 112366952526222L.toInt()).plus(declined.reason))
      }
    }
    // The chosen code is stored as a numeric exit code through toExitCode, the same kind of value
    // showSessionTerminated converts back with toConnectionCode.
    return ConnectionStateKind.Terminated(
      exitCode = connectionCode.toExitCode(),
      message = message
    )
  }

  private companion object {
    /**
     * Both arrays share slot numbers: encodedStrings holds unpacked text, and decodedStrings
     * caches the finished string for the same slot.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String?>(9)
    private val decodedStrings: Array<String?> = arrayOfNulls<String?>(9)

    /**
     * Cycled by character position (j % 7) while unpacking, so each run of seven characters uses
     * the same seven masks.
     */
    private val chunkMasks = intArrayOf(57, 10, 114, 79, 92, 111, 35)

    /**
     * The second call starts at the slot count returned by the first, so chunks from both blobs
     * fill consecutive slots.
     */
    init {
      val count = unpackStrings("", 2, 19, 0)
      unpackStrings("", 30, 113, count)
    }

                                                        /**
                                                         * decodeString indexes this table with the low byte
                                                         * of a slot's first character.
                                                         */
                                                        private val switchTable = intArrayOf(173, 26, 210,
189, 249, 55, 12, 22, 59, 252, 57, 92, 23, 208, 52, 49, 232, 239, 234,
224, 219, 43, 174, 195, 191, 63, 32, 186, 198, 207, 240, 112, 216,
121, 162, 167, 182, 168, 102, 226, 235, 29, 47, 85, 111, 67, 30, 205,
41, 211, 115, 229, 213, 78, 54, 68, 8, 127, 131, 177, 228, 42, 197, 27,
246, 125, 58, 236, 73, 11, 132, 17, 143, 38, 19, 4, 248, 28, 9, 130,
188, 45, 122, 156, 176, 255, 88, 185, 209, 241, 244, 134, 247, 21, 74, 5,
237, 103, 56, 165, 148, 37, 93, 242, 114, 24, 160, 3, 46, 53, 215, 123,
175, 107, 89, 1, 118, 253, 154, 86, 2, 18, 137, 34, 70, 233, 60, 117,
251, 87, 212, 190, 80, 238, 33, 158, 98, 204, 203, 77, 40, 96, 66, 65,
108, 15, 199, 231, 35, 129, 140, 250, 99, 135, 25, 75, 142, 193, 161, 138,
152, 69, 50, 79, 71, 254, 151, 44, 157, 109, 153, 133, 61, 31, 206, 126,
171, 202, 113, 169, 149, 91, 183, 221, 94, 222, 187, 166, 119, 196, 245, 223,
172, 116, 184, 192, 84, 72, 51, 159, 20, 220, 214, 101, 179, 180, 106, 7,
0, 218, 139, 146, 225, 81, 95, 230, 105, 14, 48, 90, 145, 200, 201, 97,
124, 82, 36, 120, 104, 110, 83, 10, 141, 16, 39, 128, 147, 100, 194, 181,
164, 178, 243, 13, 170, 163, 150, 64, 76, 144, 217, 155, 6, 136, 227,
62)

    // Splits a packed blob into length-prefixed chunks, unmasks each one and stores it from the given slot on
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
      // Returns the next free slot. The first chunk's length is passed in, and each later chunk's
      // length is read from the single character that comes before it.
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the call's key combined with the mask for its position.
          chars[j] = (chars[j].code xor (key xor chunkMasks[j % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length)
          return count
        length = blob[pos].code
        pos++
      }
    }

    // Decodes one packed string on first use and caches the result
    private fun decodeString(indexPart: Int, keyPart: Int, salt: Int): String {
      // The three arguments are XORed together and cut to 16 bits. Any result of 9 or more falls
      // outside the arrays and throws.
      val index = 24079 xor indexPart xor salt and 65535
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val tableValue = switchTable[chars[0].code and 255]
        val mixedKey = keyPart xor salt
        // Even and odd positions use separate keys, taken from the low and second byte of keyPart
        // xor salt. If the table value is larger than the byte, 256 is added: a byte of 10 with a
        // table value of 20 gives -10 + 256 = 246.
        var evenKey = (mixedKey and 255) - tableValue
        if (evenKey < 0)
          evenKey += 256
        var oddKey = ((mixedKey and 65535 shr 8) - tableValue)
        if (oddKey < 0)
          oddKey += 256
        for (pos in chars.indices) {
          val c = chars[pos]
          if (pos % 2 == 0) {
            chars[pos] = (c.code xor evenKey).toChar()
            // The key is shifted left by 5 and ORed with itself shifted right by 3. The result is
            // XORed with the character just decoded and kept to 8 bits. For example, key 1 and
            // decoded code 65 give (32 or 0) xor 65 = 97.
            evenKey = evenKey shl 5 or (evenKey shr 3) xor chars[pos].code and 255
          }
          else {
            chars[pos] = (c.code xor oddKey).toChar()
            oddKey = oddKey shl 5 or (oddKey shr 3) xor chars[pos].code and 255
          }
        }
        // A cached slot is returned on later calls without decoding it again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
