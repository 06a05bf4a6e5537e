/*
 * Starts one client's remote session inside a project as a traced sequence of three phases, each
 * run on the EDT under any modality. The first coroutine handles session events with the client id
 * in context; protocol messages are then delivered, and extension registration for the solution is
 * awaited. Finally, project services are preloaded and a third coroutine finishes the preload
 * step. Span names and event labels come from an encoded table that is decoded on demand and
 * cached.
 */
package com.jetbrains.rdserver.lifecycle

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager

import io.opentelemetry.api.trace.StatusCode

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the collaborators for one client session; the same lifetime definition goes to both the
 * session-events and preload coroutines.
 */
internal class ClientSessionStarter(
  private val appSession: RemoteAppSessionImpl,
  private val protocolExtManager: PerClientProtocolExtListenerManager,
  private val projectSession: RemoteProjectSessionImpl,
  private val sessionSolution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition
) {
  /**
   * The caller's scope is used only for project service preloading; every other phase runs in its
   * own withContext block.
   */
  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    // Only the low 32 bits of this value reach decodeString, through toInt.
    val stringKey = 60157220888863L
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decodeString(1908903480 + (-15507).toChar().code, 1908903480 + (-21081).toChar().code, stringKey.toInt()))
      .startSpan()
    try {
      span.makeCurrent().use {
        // ModalityState.any lets this run even while a modal dialog is open, and the client id
        // context ties the work to this client.
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          SessionEventsCoroutine(clientListener, lifetimeDefinition, projectSession)(this)
        }
        span.addEvent(decodeString(1908903480 + (-15511).toChar().code, 1908903480 + 30786, stringKey.toInt()))
        // Delivery starts only after the session-events coroutine has returned, and before
        // extension registration is awaited.
        protocolExtManager.startDeliveringMessages(projectSession, sessionSolution)
        // Unlike the other two phases, this one carries no client id context.
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
          ExtsRegistrationWaiter(sessionSolution)(this)
        }
        span.addEvent(decodeString(1908903480 + (-15509).toChar().code, 1908903480 + (-11939).toChar().code, stringKey.toInt()))
        // Preloading is launched in the caller's scope before the preload coroutine runs on the
        // EDT.
        projectSession.preloadServices(coroutineScope)
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          PreloadServicesCoroutine(clientListener, lifetimeDefinition, projectSession, sessionSolution)(this)
        }
      }
    }
    catch (e: CancellationException) {
      // Kotlin coroutine cancellation is this same exception type, so a cancelled start leaves the
      // span status untouched.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // Runs on every exit path, so the span is closed after success, cancellation or failure.
      span.end()
    }
  }

  private companion object {
    /**
     * Cycled by character index modulo 7 while the init block unpacks segments.
     */
    private val SEGMENT_MASKS = intArrayOf(122, 21, 23, 44, 106, 18, 123)

    /**
     * Has 256 entries and is indexed by the low byte of an encoded string's first character; the
     * value is subtracted from both decoding keys.
     */
    private val DECODE_TABLE = intArrayOf(
      100, 153, 205, 229, 176, 121, 63, 207, 130, 17,
      244, 142, 251, 76, 163, 248, 169, 88, 174, 54,
      135, 67, 191, 208, 183, 160, 202, 159, 231, 148,
      175, 131, 92, 155, 103, 3, 188, 217, 91, 101,
      181, 69, 51, 83, 190, 20, 209, 35, 12, 239,
      252, 115, 107, 123, 71, 254, 232, 182, 134, 114,
      203, 24, 238, 168, 18, 125, 219, 184, 41, 204,
      22, 16, 31, 243, 241, 119, 109, 185, 66, 220,
      147, 173, 152, 29, 137, 228, 13, 105, 156, 195,
      166, 113, 150, 74, 15, 108, 97, 165, 186, 196,
      253, 206, 33, 87, 145, 170, 77, 144, 118, 136,
      216, 133, 0, 89, 6, 60, 36, 198, 62, 193,
      61, 177, 42, 189, 44, 250, 112, 106, 234, 132,
      2, 11, 37, 27, 85, 158, 215, 72, 151, 149,
      65, 104, 180, 78, 227, 214, 172, 68, 230, 255,
      25, 194, 70, 9, 167, 146, 40, 4, 39, 28,
      171, 23, 221, 90, 161, 53, 1, 126, 56, 157,
      96, 162, 110, 139, 224, 223, 138, 233, 128, 213,
      95, 79, 237, 5, 122, 43, 141, 140, 19, 120,
      99, 245, 32, 49, 21, 179, 75, 26, 247, 111,
      8, 199, 98, 226, 34, 210, 94, 129, 38, 164,
      48, 201, 47, 124, 57, 240, 52, 50, 10, 117,
      154, 211, 86, 7, 73, 249, 64, 222, 59, 197,
      81, 14, 84, 246, 116, 143, 80, 200, 212, 55,
      102, 45, 127, 82, 58, 218, 192, 178, 242, 225,
      235, 46, 30, 236, 93, 187
    )

    // Encoded string table and its lazily filled cache of decoded values.
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Reads length-prefixed segments: each segment's length is the character just before it, and
     * each character is XORed with the block mask combined with SEGMENT_MASKS. Once a block is
     * used up, a second block with its own mask and first length is read, and then the loop stops.
     */
    init {
      val strings = arrayOfNulls<String>(8)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = '\u001f'.code
      var position = -1
      var mask = 21
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var i = 0
        do {
          chars[i] = (chars[i].code xor (mask xor SEGMENT_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        if (lastBlock) break
        data = ""
        dataLength = data.length
        segmentLength = '%'.code
        position = -1
        mask = 108
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(8)
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // XORing with key and a constant turns the caller's id into a slot in the cache and table
      // arrays.
      val index = (id xor key xor 0x70ba) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val offset = DECODE_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Wraps into 0..255; for example, a low byte of 16 with an offset of 40 gives -24, which
      // becomes 232.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits and then mixes in the character just decoded,
          // so each key depends on all earlier output at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls for the same index return this cached value and skip decoding.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
