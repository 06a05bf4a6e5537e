/*
 * Bridges a CEF resource request to a remote model over the rd protocol. processRequest sends the
 * request as a resourceRequest task, then resumes or cancels CEF's callback when the result
 * arrives on callbackScheduler. getResponseHeaders copies the stored response into CEF.
 * readResponse streams the body by asking the response's nextDataChunk for one buffer-sized chunk
 * at a time and serves CEF reads from the shared ByteBuffer until it is empty. Every task is
 * started on one lifetime, which cancel terminates.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString

import java.nio.ByteBuffer

import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

private val LOG: Logger = logger<FrontendCefResourceHandler>()

internal class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
) : CefResourceHandler {

  // Every resourceRequest and nextDataChunk task is started on this lifetime, so terminating it in
  // cancel covers all of them.
  private val lifetime = LifetimeDefinition()

  // Assigned only in the success branch of processRequest, so getResponseHeaders and readResponse
  // must not run before that callback.
  private lateinit var responseModel: RdCefResponse

  // The registry value is in kilobytes, defaults to 16 and is clamped to 1..1024, so the default
  // packet is 16 * 1024 = 16384 bytes.
  private val packetSize = Registry.intValue(decode(988336205, 988339840, 38804041176654L.toInt()), 16, 1, 1024)*1024

  // Flipping a fresh buffer sets its limit to zero, so remaining() starts at 0 and the first
  // readResponse fetches a chunk instead of serving zero bytes.
  private val buffer = ByteBuffer.allocate(packetSize).apply { flip() }
  // Set once a received chunk leaves room in the buffer; after that buffer drains, readResponse
  // reports the end of the body.
  private var eof = false

  // Returns true at once, so CEF waits until the task result calls callback.Continue or
  // callback.cancel.
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decode(-1123583204, -1123594987, 84221137304845L.toInt()) + request }

    val requestModel = RdCefResourceRequest(request.toModel(), frame)

    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) {
      when (it) {
        is RdTaskResult.Success -> {
          responseModel = it.value
          log { decode(-1864403305, 1864415659, 72389243220100L.toInt()) + responseModel.printToString() }
          // A negative status means there is no response to deliver, so the request is cancelled
          // rather than continued.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decode(2056123840, 2056102968, 82268042441682L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decode(-124789949, -124799194, 3204170390870L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decode(152681909, -152668469, 54520162188193L.toInt()) }
    // Headers with the same name collapse to the last value, because associate keeps only the last
    // pair for each key.
    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    response.setHeaderMap(responseModel.headers.associate { it.name to it.value })
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  // Reads are served from the buffered chunk. When the buffer is empty and eof is not set, another
  // chunk is requested, bytesRead stays 0 and true is returned, so CEF waits for callback.Continue
  // and calls again.
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val remaining = buffer.remaining()
    if (remaining > 0) {
      // For example, with 16384 bytes buffered and bytesToRead 4096, one chunk serves four calls.
      val readSize = bytesToRead.coerceAtMost(remaining)
      buffer.get(dataOut, 0, readSize)
      bytesRead.set(readSize)
      log {
        val salt = 76344790015785L.toInt()
        decode(-1746331330, 1746306519, salt) + readSize + decode(-1746331329, -1746336082, salt)
      }
      return true
    }
    else {
      bytesRead.set(0)
      // With eof set and nothing left to serve, returning false tells CEF the body is complete.
      if (eof) {
        log { decode(-217635004, 217640545, 40428744794461L.toInt()) }
        return false
      }
    }

    // Resets position to 0 and limit to capacity so the next chunk is written from the start.
    buffer.clear()

    log { decode(1089824486, 1089818937, 49034551795966L.toInt()) }

    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) {
      when (it) {
        is RdTaskResult.Success -> {
          buffer.put(it.value)
          // a chunk that does not fill the buffer is the last one
          eof = buffer.hasRemaining()
          // For example, a 10000-byte chunk in a 16384-byte buffer leaves 6384 bytes free, so eof
          // becomes true and flip sets the limit to 10000. A full 16384-byte chunk keeps eof
          // false, and a following empty chunk then sets eof with a limit of 0.
          buffer.flip()

          log { decode(1423944202, -1423933448, 81173457955856L.toInt()) + eof }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decode(785503221, -785488623, 47853740103144L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decode(-1497860522, 1497881095, 68274298007626L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  override fun cancel() {
    log { decode(397072430, 397064547, 124085503073841L.toInt()) }
    // Terminates the shared lifetime that all pending tasks of this handler were started on.
    lifetime.terminate()
  }

  private fun log(messageProvider: () -> String) {
    // The message lambda runs only when debug logging is on; each line is prefixed with browserId
    // and requestId.
    if (!LOG.isDebugEnabled) return
    val salt = 95161986425816L.toInt()
    LOG.debug(decode(1603954132, 1603948181, salt) + browserId + decode(1603954135, -1603954064, salt) + requestId +
              decode(1603954134, 1603935445, salt) + messageProvider())
  }

  companion object {
    // Per-position keys used to unpack the encoded string table
    private val PACK_KEYS = intArrayOf(37, 101, 120, 56, 110, 52, 83)

    // Key table indexed by the low byte of the first character of an encoded string
    private val CHAR_KEYS = intArrayOf(
      175, 98, 103, 151, 38, 28, 200, 89, 64, 49,
      104, 36, 73, 15, 96, 71, 241, 32, 156, 114,
      91, 3, 116, 6, 176, 5, 0, 227, 242, 45,
      85, 109, 230, 186, 251, 95, 17, 220, 138, 132,
      133, 77, 146, 252, 236, 29, 211, 13, 184, 187,
      163, 206, 202, 16, 61, 102, 173, 154, 188, 93,
      115, 112, 65, 125, 100, 164, 182, 19, 247, 99,
      108, 246, 155, 144, 41, 54, 110, 31, 181, 189,
      222, 106, 235, 240, 217, 18, 20, 26, 172, 70,
      148, 128, 193, 129, 111, 22, 42, 74, 238, 121,
      250, 134, 233, 78, 225, 66, 120, 143, 229, 243,
      30, 221, 159, 210, 198, 86, 68, 214, 2, 162,
      127, 123, 192, 55, 190, 52, 1, 124, 39, 60,
      208, 203, 174, 160, 58, 7, 117, 90, 161, 113,
      213, 57, 44, 219, 147, 204, 234, 228, 152, 9,
      59, 201, 82, 140, 97, 12, 169, 21, 88, 8,
      150, 168, 223, 166, 195, 94, 158, 46, 122, 67,
      142, 185, 167, 34, 212, 249, 197, 126, 14, 244,
      63, 24, 207, 80, 33, 48, 92, 25, 224, 199,
      226, 101, 47, 231, 130, 40, 171, 153, 43, 237,
      136, 50, 75, 215, 56, 218, 51, 141, 72, 27,
      180, 83, 10, 157, 205, 255, 105, 149, 135, 179,
      209, 165, 170, 139, 4, 196, 239, 191, 177, 35,
      107, 131, 76, 81, 53, 23, 178, 216, 62, 253,
      183, 79, 69, 119, 232, 248, 84, 194, 254, 87,
      245, 37, 145, 137, 11, 118,
    )

    /**
     * These are parallel 31-slot tables: encodedStrings is filled once at class init, and
     * decodedStrings caches decode results by the same slot.
     */
    private val encodedStrings = arrayOfNulls<String>(31)
    private val decodedStrings = arrayOfNulls<String>(31)

    init {
      // The second call starts at the index the first one returns, so both packed literals fill
      // consecutive slots.
      val next = unpackStrings("", 5, 72, 0)
      unpackStrings("", 19, 26, next)
    }

    // Splits a packed literal into length-prefixed parts and stores them from the given index on
    private fun unpackStrings(packed: String, firstLength: Int, seed: Int, start: Int): Int {
      var index = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          // Each char is XORed with seed xor PACK_KEYS[i % 7]. Every part after the first is
          // preceded by one char that gives its length.
          chars[i] = (chars[i].code xor (seed xor PACK_KEYS[i % 7])).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return index
        length = packed[pos].code
        pos++
      }
    }

    // Decodes a stored string on first use and caches the result
    private fun decode(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of id xor salt xor the constant select the slot.
      val index = (id xor salt xor 0xffffc601.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val key = CHAR_KEYS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Both keys start from bytes of seed xor salt, the low byte for even positions and the
      // second byte for odd ones. The table key is subtracted and the result wrapped into 0..255.
      var evenKey = (mixed and 0xff) - key
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - key
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within a byte and mixed with the decoded char, so each
          // char depends on earlier chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Cached per slot, so repeated calls with the same id and salt skip decoding.
      decodedStrings[index] = decoded
      return decoded
    }
  }

}
