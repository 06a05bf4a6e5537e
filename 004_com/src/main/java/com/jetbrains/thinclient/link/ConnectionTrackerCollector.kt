/*
 * Handles a stream of link requests so that at most one connection process is tracked at a time. A
 * Disconnect cancels the tracked process, waits for it to finish and clears it. A NewConnection
 * either points a still-active process at the new URL through its state flow, or calls
 * ConnectionFactory.connect and branches on the result. Only a ClientSession result launches a
 * tracking coroutine in the supplied scope; the other results log and terminate the outer loop.
 * The caller owns the two Ref holders, which carry the tracked process and last URL between emits,
 * and the log texts come from a table in the companion that is decoded lazily and cached.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.B.m
import com.jetbrains.thinclient.connection.ConnectionFactory
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.session.ClientSession
import com.jetbrains.thinclient.connection.session.ConnectionError
import com.jetbrains.thinclient.connection.session.ConnectionSuccess
import com.jetbrains.thinclient.connection.session.VersionMismatch
import com.jetbrains.thinclient.connection.state.ConnectionStateHolder
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Collector for link requests; all of its state sits in the Ref holders passed in, so it survives
 * across emit calls.
 */
@Suppress("KDocMissingDocumentation")
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val outer: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
  override suspend fun emit(value: LinkRequest) {
    // Keeps only the low 32 bits of the long, and every decodeString call in this method uses this
    // same key.
    val stringKey = 78654123305105L.toInt()
    when (value) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decodeString(387180780 + 11719, -387180780 - 6645, stringKey))
        // cancelAndJoin suspends until the old tracking job has finished, so a later request
        // cannot overlap with it.
        lastConnection.element?.run { job.cancelAndJoin() }
        // With the holder cleared, the next NewConnection goes through ConnectionFactory.connect.
        lastConnection.element = null
      }

      is LinkConnectionLoop.NewConnection -> {
        val lastUrl = value.url
        if (lastLink.element != lastUrl) {
          // Runs only when the URL differs from the last one seen, including the first request
          // when the holder is still null.
          m.U.b().B(false)
          lastLink.element = lastUrl
        }
        // A completed or cancelled job counts as no process, so a dead one is replaced rather than
        // reused.
        val running = lastConnection.element?.takeIf { it.job.isActive }
        if (running != null) {
          val currentFlow = running.urlFlow
          val oldURL = currentFlow.value.url
          LinkConnectionLoop.logger.info(
            "${decodeString(387180780 + 11718, 387180780 + 26654, stringKey)}$oldURL" +
            "${decodeString(387180780 + 11717, -387180780 - 37634, stringKey)}$lastUrl"
          )
          // Reuses the running process and only replaces the value in its URL flow, so no new
          // connect call is made.
          currentFlow.value = ConnectionInfo(lastUrl)
        } else {
          // There is no currently running connection or the currently running connection is dead, so we start afresh.
          val clientArgs = ConnectionFlowArguments(outer.userName, lastUrl)
          val connect = ConnectionFactory.connect(clientArgs)
          when (connect) {
            is ConnectionSuccess -> {
              val logger = LinkConnectionLoop.logger
              val current = ConnectionStateHolder.getInstance().connection().b()
              logger.info(decodeString(387180780 + 11716, 387180780 + 18721, stringKey) + current)
              // Every non-session outcome ends with terminate on the outer loop.
              outer.terminate()
            }

            is ConnectionError -> {
              LinkConnectionLoop.logger.error(decodeString(387180780 + 11723, -387180780 - 19449, stringKey) + lastUrl)
              outer.terminate()
            }

            is VersionMismatch -> {
              LinkConnectionLoop.logger.error(
                "${decodeString(387180780 + 11722, -387180780 - 23698, stringKey)}${connect.clientBuild}" +
                "${decodeString(387180780 + 11721, 387180780 + 36263, stringKey)}${connect.hostBuild}"
              )
              outer.terminate()
            }

            is ClientSession -> {
              LinkConnectionLoop.logger.info(decodeString(387180780 + 11720, 387180780 + 38233, stringKey))
              val newFlow = MutableStateFlow(ConnectionInfo(lastUrl))
              // Runs in the supplied scope; the returned job is kept so that a Disconnect or the
              // isActive check can act on it.
              val track = scope.launch(CoroutineName(decodeString(387180780 + 11727, 387180780 + 38057, stringKey))) {
                trackConnection(outer, newFlow, connect)
              }
              lastConnection.element = LinkConnectionLoop.ConnectionProcess(newFlow, track)
            }
          }
        }
      }
    }
  }

  private companion object {
    // Per-position masks used while unpacking the packed string table.
    private val CHUNK_MASKS = intArrayOf(45, 105, 15, 110, 113, 82, 96)

    // Start offsets chosen by the first character of an entry.
    private val SHIFT_TABLE = intArrayOf(
      216, 158, 253, 27, 108, 49, 68, 87, 185, 242,
      38, 13, 211, 19, 71, 122, 178, 221, 93, 5,
      62, 181, 210, 224, 59, 196, 180, 254, 33, 0,
      56, 162, 234, 40, 192, 102, 60, 58, 111, 101,
      236, 230, 226, 123, 22, 105, 21, 44, 197, 174,
      95, 28, 147, 148, 142, 165, 213, 140, 104, 191,
      12, 110, 149, 17, 141, 76, 80, 208, 131, 233,
      52, 29, 227, 246, 144, 64, 137, 160, 159, 36,
      250, 237, 53, 3, 176, 186, 121, 84, 245, 72,
      65, 167, 209, 79, 24, 251, 32, 243, 169, 145,
      92, 1, 132, 130, 8, 198, 129, 117, 114, 143,
      78, 240, 232, 139, 195, 18, 171, 2, 199, 204,
      34, 6, 124, 20, 133, 154, 194, 107, 120, 47,
      215, 69, 66, 183, 83, 74, 138, 219, 146, 57,
      37, 150, 70, 202, 172, 126, 161, 163, 63, 99,
      46, 252, 179, 82, 23, 164, 184, 127, 73, 85,
      118, 249, 50, 177, 203, 222, 212, 43, 207, 51,
      97, 89, 81, 231, 26, 168, 116, 153, 55, 239,
      88, 75, 109, 45, 119, 255, 10, 15, 35, 235,
      156, 175, 61, 200, 134, 136, 214, 152, 94, 14,
      112, 115, 86, 247, 228, 67, 77, 155, 100, 106,
      16, 54, 244, 31, 135, 7, 241, 206, 238, 42,
      173, 187, 41, 217, 193, 223, 189, 96, 91, 128,
      4, 151, 182, 11, 103, 125, 39, 205, 225, 90,
      25, 170, 188, 218, 229, 201, 157, 166, 190, 220,
      30, 248, 98, 9, 48, 113,
    )

    /**
     * Holds the unpacked entries, and decodedStrings caches the decoded text at the same index
     * once it is first used.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Each block is read as chunks, where the character after a chunk gives the next chunk's
     * length. The first length and the seed are set per block, and the second block runs once with
     * its own start values.
     */
    init {
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '6'.code
      var position = -1
      var seed = 96
      var secondBlock = false
      while (true) {
        // Moves past the length character to the start of the chunk.
        position++
        strings[count++] = unpackChunk(data.substring(position, position + chunkLength), seed)
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondBlock) break
        data = ""
        dataLength = data.length
        chunkLength = '\u000f'.code
        position = -1
        seed = 2
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    private fun unpackChunk(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // Each character is XORed with the seed XOR a mask picked by index mod 7; for example,
        // with seed 96 at index 9, the mask is CHUNK_MASKS[2] = 15, so the XOR value is 96 xor 15
        // = 111.
        chars[index] = (chars[index].code xor (seed xor CHUNK_MASKS[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes an entry of the packed string table and caches the result.
    private fun decodeString(tableKey: Int, maskKey: Int, key: Int): String {
      // Takes the low 16 bits of the three-way XOR as the slot index, which has to fall within the
      // ten table slots.
      val index = (tableKey xor key xor 0x7e22) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // Picks the start offset using the low byte of the entry's first character.
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = maskKey xor key
        // Subtraction wraps into 0..255; for example, a low byte of 10 with a shift of 30 gives
        // -20, and adding 256 makes it 236.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenMask).toChar()
            // Rotates the mask right by 3 within a byte and XORs in the character just decoded, so
            // each even position depends on the one before it; for example, a mask of 1 becomes 32
            // before the XOR.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is stored so that later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
