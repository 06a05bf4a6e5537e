/*
 * Sends a client's connect, disconnect, state, command, query and one-time-token requests to a
 * server over HTTP, each as a request model aimed at the URI built from the connection parameters.
 * Connect and disconnect first try a full request carrying the session id and secret, fall back to
 * a basic request without them after an I/O error, and only log any other error. State reports,
 * commands and queries go through executeRequest, which turns a 404 reply into
 * EndpointNotFoundException. Log and exception texts come from a companion table that is filled
 * once at class load and decoded lazily per entry.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.remote.connection.requests.BasicClientConnectedRequest
import com.intellij.cwm.remote.connection.requests.BasicClientDisconnectedRequest
import com.intellij.cwm.remote.connection.requests.ClientConnectedRequest
import com.intellij.cwm.remote.connection.requests.ClientDisconnectedRequest
import com.intellij.cwm.remote.connection.requests.ClientStateRequest
import com.intellij.cwm.remote.connection.requests.OneTimeTokenRequest
import com.intellij.cwm.remote.connection.requests.QueryRequest
import com.intellij.cwm.remote.connection.requests.RequestModel
import com.intellij.cwm.remote.connection.requests.ServerCommandRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.BasicClientConnectedModel
import com.jetbrains.codeWithMe.model.BasicClientDisconnectedModel
import com.jetbrains.codeWithMe.model.ClientConnectedModel
import com.jetbrains.codeWithMe.model.ClientDisconnectedModel
import com.jetbrains.codeWithMe.model.ClientStateModel
import com.jetbrains.codeWithMe.model.ConnectionTransport
import com.jetbrains.codeWithMe.model.OneTimeTokenExchangeResult
import com.jetbrains.codeWithMe.model.QueryModel
import com.jetbrains.codeWithMe.model.QueryResult
import com.jetbrains.codeWithMe.model.ServerCommandModel
import com.jetbrains.codeWithMe.model.ServerCommandResult
import com.jetbrains.codeWithMe.model.StringWrapper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI

/**
 * config stays a property so each method can smart-cast it to SessionConnectionParameters or
 * TokenConnectionParameters before reading it.
 */
class ClientConnector(private val config: ConnectionParameters) : BaseHttpConnector(config), ServerConnector {
  /**
   * A new URI is built on every call, so a malformed server URL fails with URISyntaxException,
   * which is not an IOException and so gets no basic-request fallback in connect or disconnect.
   */
  override fun getServerUri() =
    URI(config.getServerUrl())

  override fun connect(transport: ConnectionTransport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    // The type check runs before the try block, so a wrong parameter kind reaches the caller
    // instead of being logged; after it, config is smart-cast to read the session id and secret.
    if (config !is SessionConnectionParameters) throw IllegalArgumentException(decryptString(977126850 + 8549, 977126850 + 9260, 86450078849363L.toInt()))
    try {
      // The moniker and subject are wrapped in StringWrapper only when present, so a null stays
      // null in the model.
      val model = ClientConnectedRequest(getServerUri(),
                      ClientConnectedModel(config.getSessionId(), config.getSessionSecret(), transport, connectionClientId,
                         connectedClientMoniker?.let(::StringWrapper),
                         connectedUserSubject?.let(::StringWrapper)))
      executeRequest<EmptyResponse>(model)
    }
    catch (exception: IOException) {
      LOG.info(decryptString(977126850 + 8542, -977126850 - -4445, 86450078849363L.toInt()), exception)
      // An I/O failure of the full request is followed by the basic request
      val supressConnectionRequestModel = BasicClientConnectedRequest(getServerUri(),
                                              BasicClientConnectedModel(transport, connectionClientId))
      // An exception thrown here escapes connect, because the sibling Throwable handler covers
      // only the try block; performRawRequest is used instead of executeRequest, so no 404 mapping
      // applies.
      performRawRequest<EmptyResponse>(supressConnectionRequestModel)
    }
    catch (exception: Throwable) {
      // Any other failure of the full request is logged as a warning and swallowed, so connect
      // returns normally.
      LOG.warn(decryptString(977126850 + 8543, 977126850 - 7484, 86450078849363L.toInt()), exception)
    }
  }

  override fun disconnect(transport: ConnectionTransport,
                          connectionTimeMs: Long,
                          disconnectReason: String,
                          connectionClientId: String,
                          disconnectedClientMoniker: String?,
                          disconnectedUserSubject: String?) {
    // Uses the same parameter check as connect, with the same reach: the error goes to the caller
    // and is not logged.
    if (config !is SessionConnectionParameters) throw IllegalArgumentException(decryptString(1139391510 + 13590, 1139391510 + 4430, 114350348668754L.toInt()))
    try {
      val model = ClientDisconnectedRequest(getServerUri(),
                      ClientDisconnectedModel(config.getSessionId(), config.getSessionSecret(), transport, connectionTimeMs, disconnectReason, connectionClientId,
                         disconnectedClientMoniker?.let(::StringWrapper),
                         disconnectedUserSubject?.let(::StringWrapper)))
      executeRequest<EmptyResponse>(model)
    }
    catch (exception: IOException) {
      LOG.info(decryptString(1139391510 + 13593, 1139391510 + 5773, 114350348668754L.toInt()), exception)
      // An I/O failure of the full request is followed by the basic request
      val connectionRequestModel = BasicClientDisconnectedRequest(getServerUri(),
                                       BasicClientDisconnectedModel(transport, connectionTimeMs, disconnectReason,
                                         connectionClientId))
      // As in connect, a failure of this fallback propagates, while non-I/O failures of the full
      // request are only logged below.
      performRawRequest<EmptyResponse>(connectionRequestModel)
    }
    catch (exception: Throwable) {
      LOG.warn(decryptString(1139391510 + 13592, 1139391510 + 5392, 114350348668754L.toInt()), exception)
    }
  }

  /**
   * Has no parameter-type check, and nothing is caught, so HTTP errors reach the caller and a 404
   * arrives as EndpointNotFoundException.
   */
  override fun sendRequest(request: ServerCommandModel): ServerCommandResult {
    val model = ServerCommandRequest(getServerUri(), request)
    return executeRequest(model)
  }

  override fun sendQuery(request: QueryModel): QueryResult {
    val model = QueryRequest(getServerUri(), request)
    return executeRequest(model)
  }

  override fun reportClientState() {
    if (config !is SessionConnectionParameters) throw IllegalArgumentException(decryptString(1798149330 + 6301, 1798149330 - 939, 138703472022289L.toInt()))
    val model = ClientStateRequest(getServerUri(), ClientStateModel(config.getSessionId(), config.getSessionSecret()))
    // Unlike connect, nothing is caught here, so I/O errors and EndpointNotFoundException
    // propagate to the caller.
    executeRequest<EmptyResponse>(model)
  }

  override fun exchangeOneTimeToken(oneTimeToken: String): OneTimeTokenExchangeResult {
    // Requires token parameters, not session ones; performRequest is called directly, so a 404
    // reply is not turned into EndpointNotFoundException.
    if (config !is TokenConnectionParameters) throw IllegalArgumentException(decryptString(442754460 - 65036, -442623390 - 53697, 107653797943784L.toInt()))
    val model = OneTimeTokenRequest(getServerUri(), oneTimeToken)
    return performRequest(model)
  }

  /**
   * Inline and reified so the response type chosen at each call site reaches performRequest; only
   * HTTP_NOT_FOUND is translated, and every other response code is rethrown unchanged.
   */
  private inline fun <reified TResp> executeRequest(request: RequestModel): TResp =
    try {
      performRequest<TResp>(request)
    }
    catch (exception: ErrorHttpResponseException) {
      when (exception.responseCode) {
        HttpURLConnection.HTTP_NOT_FOUND ->
          throw EndpointNotFoundException(exception.presentableMessage, exception)
        else -> throw exception
      }
    }

  private companion object {
    // Per-position masks applied while unpacking the string table
    private val UNPACK_MASKS = intArrayOf(29, 4, 101, 114, 101, 104, 25)

    // Picks the starting keys of an entry from its first character
    private val KEY_SUBSTITUTION = intArrayOf(
      48, 189, 72, 44, 144, 94, 215, 178, 7, 129, 11, 225, 240, 30, 216, 63,
      219, 102, 70, 98, 60, 45, 108, 28, 84, 237, 199, 153, 110, 176, 138, 78,
      97, 158, 130, 23, 24, 117, 134, 156, 165, 164, 212, 160, 242, 200, 18, 65,
      61, 226, 175, 185, 228, 198, 77, 206, 76, 148, 25, 128, 180, 243, 222, 137,
      121, 52, 202, 224, 26, 133, 233, 172, 236, 69, 234, 135, 111, 56, 174, 109,
      13, 126, 15, 168, 254, 161, 55, 58, 201, 9, 154, 100, 193, 0, 190, 57,
      90, 208, 187, 149, 141, 46, 49, 82, 6, 125, 88, 92, 179, 120, 21, 214,
      20, 217, 210, 14, 85, 79, 203, 122, 127, 67, 159, 169, 89, 71, 248, 114,
      167, 83, 54, 182, 123, 16, 204, 73, 35, 1, 37, 40, 241, 211, 4, 103,
      27, 31, 147, 230, 43, 42, 150, 221, 218, 10, 53, 247, 191, 68, 87, 64,
      239, 91, 186, 39, 119, 5, 155, 245, 3, 115, 75, 227, 250, 59, 105, 140,
      235, 151, 131, 116, 47, 80, 33, 113, 196, 29, 50, 86, 229, 173, 99, 22,
      145, 142, 253, 183, 96, 252, 124, 213, 112, 232, 238, 17, 118, 12, 192, 244,
      231, 2, 139, 136, 184, 197, 95, 188, 143, 106, 171, 36, 41, 177, 195, 51,
      146, 152, 32, 66, 74, 209, 220, 162, 223, 93, 38, 34, 104, 19, 101, 205,
      132, 163, 251, 249, 170, 255, 181, 194, 166, 81, 207, 246, 157, 107, 8, 62)

    /**
     * Holds the unmasked table entries filled at class load, while decryptedStrings caches their
     * decoded texts at the same index.
     */
    private val encryptedStrings = arrayOfNulls<String>(17)
    private val decryptedStrings = arrayOfNulls<String>(17)

    init {
      // The second call starts at the slot count returned by the first, so the two blobs fill
      // consecutive slots without overlapping.
      val count = unpackStrings("", 13, 4, 0)
      unpackStrings("", 54, 113, count)
    }

    // Splits a blob into length-prefixed chunks and stores each unmasked chunk; returns the next free slot
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, startIndex: Int): Int {
      var index = startIndex
      var length = firstLength
      var position = 0
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each char is XORed with key combined with a mask picked by position modulo 7, so the
          // eighth char of a chunk reuses the first mask.
          chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        position += length
        // Stops once the whole blob is consumed, so the returned value is one past the last filled
        // slot.
        if (position >= blob.length) return index
        // After each chunk, the next char is not data but the length of the following chunk, and
        // position then skips past it.
        length = blob[position].code
        position++
      }
    }

    // Decrypts and caches an entry of the string table
    private fun decryptString(first: Int, second: Int, key: Int): String {
      // The slot comes from first, key and a fixed constant, so the same argument triple always
      // maps to the same slot and its cache entry.
      val index = (first xor key xor 0x7e77) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // Only the low byte of the entry's first char selects the substitute, which is subtracted
        // from both starting keys.
        val substitute = KEY_SUBSTITUTION[chars[0].code and 0xff]
        val mixed = second xor key
        // For example, mixed 0x1234 with substitute 0x40 gives evenKey 0x34 - 0x40 = -12, wrapped
        // to 244, and oddKey 0x12 - 0x40 = -46, wrapped to 210.
        var evenKey = (mixed and 0xff) - substitute
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - substitute
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the decoded char, so each key depends
            // on every earlier char of its parity; for example, key 0x01 rotates to 0x20.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is cached, so later calls with the same slot skip the loop and return
        // the interned string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
