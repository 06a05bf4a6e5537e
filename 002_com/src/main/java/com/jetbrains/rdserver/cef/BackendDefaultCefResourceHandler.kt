/*
 * Serves CEF browser resource requests by replaying each request over a java.net URLConnection and
 * streaming the answer back. processRequest opens the connection and copies the headers, method
 * and body, then tells CEF to continue. getResponseHeaders then reads the status, headers, MIME
 * type and length from that connection, and readResponse pulls body bytes from it chunk by chunk
 * until the stream ends. All three share the one connection field, so they rely on processRequest
 * having set it first. A companion object supplies debug log text through a cached decoding
 * routine over packed string tables.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

internal class BackendDefaultCefResourceHandler : CefResourceHandler {
  /**
   * Set only in processRequest; cancel checks isInitialized because it may run before this is
   * assigned.
   */
  private lateinit var connection: URLConnection
  /**
   * Returns false, without calling the callback, when opening the connection or sending the body
   * throws an IOException; CEF then gets no response from this handler.
   */
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      val headers = HashMap<String, String>()
      // CEF fills the supplied map, and each entry is copied as a request property so the outgoing
      // request carries the browser's headers.
      request.getHeaderMap(headers)
      for ((key, value) in headers) {
        connection.setRequestProperty(key, value)
      }
      (connection as? HttpURLConnection)?.let {
        // A 3xx answer is handed to CEF as is, with its status and Location header, instead of
        // being followed inside the connection.
        it.instanceFollowRedirects = false
        it.requestMethod = request.method
        // Only a non-null body enables output; it is written and the stream closed by use before
        // any response is read.
        request.postData.asByteArray()?.let { body ->
          it.doOutput = true
          it.outputStream.buffered().use { out -> out.write(body) }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug(decodeString(-99217167, -99196073, 33384681597791L.toInt()) + request.url, e)
      return false
    }
    // Tells CEF that headers are ready to be fetched through getResponseHeaders.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    // HttpURLConnection reports the status line under a null key, so that entry is skipped;
    // repeated values are joined, e.g. ["a", "b"] becomes "a, b".
    for ((key, value) in connection.headerFields) {
      if (key != null) {
        response.setHeaderByName(key, value.joinToString(), true)
      }
    }
    // Connections that are not HTTP, such as file URLs, report 200; an HTTP connection whose code
    // cannot be read reports -1.
    val status = (connection as? HttpURLConnection)?.let {
      try {
        it.responseCode
      }
      catch (e: IOException) {
        LOG.debug(decodeString(2117380236, -2117370609, 115493787980591L.toInt()), e)
        -1
      }
    } ?: 200
    response.status = status
    // Drops parameters, e.g. "text/html; charset=utf-8" becomes "text/html".
    response.mimeType = connection.contentType?.substringBefore(';')
    // URLConnection gives -1 when the length is unknown, and that value is passed on to CEF
    // unchanged.
    responseLength.set(connection.contentLength)
  }

  /**
   * Reads at most bytesToRead bytes per call into dataOut and reports the count through bytesRead.
   */
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decodeString(1157395942, 1157375534, 39295813160542L.toInt()), e)
      -1
    }
    // End of stream (-1), a read failure (-1) or a zero-byte read all return false, which ends the
    // body.
    if (read > 0) {
      bytesRead.set(read)
      return true
    }
    return false
  }

  override fun cancel() {
    if (!::connection.isInitialized) return
    try {
      // Closing the input stream stops any further readResponse reads; a failure to close is
      // ignored.
      connection.getInputStream().close()
    }
    catch (e: IOException) {}
  }

  companion object {
    // Per-position masks used when unpacking the packed string blobs.
    private val CHUNK_MASKS = intArrayOf(127, 68, 77, 74, 61, 55, 2)

    // Offset chosen by the first character of an encoded string.
    private val KEY_OFFSETS = intArrayOf(
      208, 2, 191, 194, 177, 32, 141, 44, 101, 89,
      175, 23, 30, 20, 133, 64, 131, 199, 8, 229,
      90, 149, 45, 216, 75, 85, 248, 47, 79, 211,
      218, 255, 202, 144, 26, 84, 52, 223, 217, 204,
      138, 108, 136, 93, 178, 163, 142, 213, 233, 99,
      104, 143, 46, 0, 86, 207, 241, 185, 61, 215,
      132, 77, 181, 224, 18, 7, 48, 28, 35, 222,
      165, 57, 117, 130, 34, 53, 66, 220, 147, 209,
      234, 80, 226, 123, 58, 76, 65, 254, 114, 91,
      231, 155, 166, 127, 17, 5, 29, 228, 103, 51,
      33, 97, 122, 140, 10, 15, 54, 4, 24, 180,
      14, 183, 124, 246, 182, 67, 36, 225, 151, 205,
      69, 134, 119, 212, 186, 16, 88, 38, 173, 239,
      236, 3, 139, 87, 110, 174, 250, 78, 21, 11,
      1, 160, 96, 172, 252, 145, 198, 148, 240, 135,
      244, 187, 126, 25, 176, 179, 196, 92, 70, 74,
      125, 164, 235, 60, 137, 37, 197, 102, 193, 154,
      111, 210, 156, 227, 106, 55, 81, 62, 237, 71,
      49, 171, 27, 6, 247, 9, 50, 169, 168, 63,
      162, 95, 105, 107, 116, 230, 109, 39, 195, 19,
      192, 219, 238, 190, 118, 121, 201, 128, 150, 170,
      41, 251, 42, 94, 161, 129, 152, 68, 112, 243,
      59, 232, 245, 82, 214, 120, 159, 22, 56, 221,
      157, 83, 115, 113, 12, 31, 40, 158, 188, 100,
      200, 203, 73, 153, 253, 242, 13, 206, 189, 249,
      43, 146, 72, 184, 98, 167
    )

    private val encodedStrings: Array<String?> = arrayOfNulls(17)
    private val decodedStrings: Array<String?> = arrayOfNulls(17)

    init {
      val count = unpackStrings("", 52, 7, 0)
      unpackStrings("", 5, 8, count)
    }

    // Splits a blob of length-prefixed chunks into encoded strings; the first chunk length is given.
    private fun unpackStrings(blob: String, key: Int, firstLength: Int, start: Int): Int {
      var count = start
      var chunkLength = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        encodedStrings[count++] = String(chars).intern()
        pos += chunkLength
        if (pos >= blob.length) return count
        chunkLength = blob[pos].code
        pos++
      }
    }

    // Decodes an encoded string on first use and caches the result.
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The result is masked to 16 bits and used as the slot in both string arrays.
      val index = (id xor key xor 0x7ba8) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the table offset can go negative and is wrapped into 0..255, e.g. 10 - 20 =
        // -10 becomes 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the decoded character, so each
            // character's key depends on the ones before it at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached, so later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
