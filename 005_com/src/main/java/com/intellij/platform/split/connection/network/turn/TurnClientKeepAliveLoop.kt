/*
 * Keeps a TURN allocation and its peer channel bindings alive for as long as a lifetime is alive.
 * keepAlive sets the client's keep-alive flag, then repeatedly waits refreshDelay and reads the
 * client's active allocation, skipping the round when there is none or its lifetime has ended.
 * Otherwise it refreshes the allocation when that is required and re-binds each channel whose
 * binding needs a refresh. A failure inside one round is logged and the loop goes on, while
 * interruption or cancellation ends it. Log texts come from a companion string table that is
 * decoded on first use and cached.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.network.turn.TurnClient.Companion.logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress

internal class TurnClientKeepAliveLoop(private val turnClient: TurnClient, private val lifetime: Lifetime, private val refreshDelay: Duration) {
  suspend fun keepAlive() {
    // Sets the client's shared flag to true before anything else, so the client's flag reads true
    // while this coroutine runs.
    turnClient.isKeepAliveThreadRunning.set(true)
    logger.info(decryptString(-191755410 - -22380, 191755410 + 532, STRING_KEY.toInt()))
    try {
      while (lifetime.isAlive) {
        // The wait sits outside the per-round try, so a cancellation during the wait is not caught
        // by the round's handlers and instead reaches the outer handler, which ends the loop.
        delay(refreshDelay)
        logger.debug { decryptString(-191755410 - -22381, 191755410 - 24001, STRING_KEY.toInt()) }
        // Reads the allocation once per round, so the checks and the refresh below all act on the
        // same snapshot even if the client replaces it meanwhile.
        val allocation = turnClient.activeAllocationOrNull
        logger.debug { decryptString(-191755410 - -22378, -191755410 - -20245, STRING_KEY.toInt()) + allocation?.relayedAddress }
        if (allocation == null) { logger.info(decryptString(-191755410 - -22379, 191755410 - 13893, STRING_KEY.toInt())); continue }
        if (allocation.lifetime.isNotAlive) { logger.info(decryptString(-191755410 - -22384, -191755410 - -10080, STRING_KEY.toInt())); continue }
        try {
          // The allocation is refreshed only when it reports that a refresh is required, but the
          // channel pass below runs every round in which an allocation is present and alive.
          if (allocation.isRefreshRequired) turnClient.refreshAllocation()
          logger.debug { decryptString(-191755410 - -22385, 191755410 - 28004, STRING_KEY.toInt()) }
          for (channelInfo in turnClient.socket.peersByChannel.values) {
            if (channelInfo.isRefreshRequired) {
              // Channels store only a peer address, so a UDP transport address is rebuilt from it,
              // and the existing channel number is bound again to renew the binding.
              val peerAddress = TransportAddress(channelInfo.peerAddress, Transport.UDP)
              turnClient.channelBind(channelInfo.channelNumber, peerAddress)
            }
          }
        } catch (e: TurnError) {
          // TurnError is matched before the general Throwable handler, so protocol errors get
          // their own log text. Either way, the round is abandoned and the loop continues with the
          // next wait.
          logger.error(decryptString(-191755410 - -22383, -191755410 - -8848, STRING_KEY.toInt()) + e.message, e)
        } catch (e: Throwable) {
          logger.error(decryptString(-191755410 - -22372, -191755410 - -22265, STRING_KEY.toInt()) + e.message, e)
        }
      }
      logger.info(decryptString(-191755410 - -22373, -191755410 - -10071, STRING_KEY.toInt()))
    } catch (_: InterruptedException) {
      logger.info(decryptString(-191755410 - -22370, -191755410 - 670, STRING_KEY.toInt()))
    } catch (_: CancellationException) {
      logger.info(decryptString(-191755410 - -22371, -191755410 - -643, STRING_KEY.toInt()))
    } catch (e: Throwable) {
      logger.error(decryptString(-191755410 - -22376, -191755410 - -15248, STRING_KEY.toInt()) + e.message, e)
    }
  }

  private companion object {
    /**
     * Mixed into both the index and the per-string key in decryptString, after being truncated to
     * its low 32 bits.
     */
    private const val STRING_KEY = 34557115135758L
    /**
     * Fourteen slots, filled by the two unpacking calls in init. decryptedStrings mirrors it index
     * for index.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(14)
    private val decryptedStrings: Array<String?> = arrayOfNulls(14)

    init {
      // The first call returns the next free slot, and the second call starts filling from there,
      // so the two blobs share one table. Here the first chunk length is '8'.code, which is 56
      // characters, and in the next call it is '='.code, which is 61.
      val count = unpackStrings("", '8'.code, 43, 0)
      unpackStrings("", '='.code, 108, count)
    }

    // Splits a packed blob into length-prefixed chunks and unmasks each chunk into the string table
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, startIndex: Int): Int {
      // Each chunk is length characters long, and the character right after a chunk gives the next
      // chunk's length. The method returns when the offset reaches the end of the blob, and the
      // result is the index after the last stored entry.
      var index = startIndex
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the call's mask combined with one of seven position
          // values, cycling by position modulo 7.
          chars[i] = (chars[i].code xor (mask xor chunkMask(i % 7))).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return index
        length = packed[offset].code
        offset++
      }
    }

    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 91
      1 -> 58
      2 -> 83
      3 -> 14
      4 -> 85
      5 -> 1
      else -> 37
    }

    // Decodes a table entry once and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Maps the caller's id onto a table slot, and the result is cached in decryptedStrings, so
      // each slot is decoded at most once.
      val index = (id xor key xor 0x15d4) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects the starting shift through shiftFor.
        val shift = shiftFor(chars[0].code and 0xff)
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key and odd positions from the second
        // byte, each reduced by the shift and wrapped into 0..255. For example, 10 minus a shift
        // of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character is decoded, its stream key is rotated right by 3 within 8 bits
            // and XORed with that decoded character. Each output therefore depends on all earlier
            // characters of the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * A fixed byte-to-byte table. Because callers mask their input to 0..255, only 255 falls to
     * the default of 157.
     */
    private fun shiftFor(value: Int): Int = when (value) {
      0 -> 98; 1 -> 148; 2 -> 92; 3 -> 88; 4 -> 81; 5 -> 142; 6 -> 30; 7 -> 165; 8 -> 3; 9 -> 180
      10 -> 31; 11 -> 183; 12 -> 101; 13 -> 158; 14 -> 255; 15 -> 206; 16 -> 227; 17 -> 41; 18 -> 151; 19 -> 42
      20 -> 176; 21 -> 130; 22 -> 102; 23 -> 189; 24 -> 20; 25 -> 210; 26 -> 10; 27 -> 196; 28 -> 208; 29 -> 32
      30 -> 229; 31 -> 108; 32 -> 122; 33 -> 11; 34 -> 18; 35 -> 243; 36 -> 209; 37 -> 34; 38 -> 4; 39 -> 79
      40 -> 166; 41 -> 13; 42 -> 194; 43 -> 131; 44 -> 237; 45 -> 141; 46 -> 87; 47 -> 111; 48 -> 54; 49 -> 139
      50 -> 103; 51 -> 35; 52 -> 248; 53 -> 89; 54 -> 70; 55 -> 220; 56 -> 114; 57 -> 221; 58 -> 86; 59 -> 244
      60 -> 207; 61 -> 155; 62 -> 178; 63 -> 91; 64 -> 49; 65 -> 121; 66 -> 251; 67 -> 112; 68 -> 84; 69 -> 15
      70 -> 109; 71 -> 53; 72 -> 19; 73 -> 0; 74 -> 184; 75 -> 104; 76 -> 215; 77 -> 25; 78 -> 213; 79 -> 113
      80 -> 45; 81 -> 241; 82 -> 40; 83 -> 115; 84 -> 252; 85 -> 239; 86 -> 226; 87 -> 76; 88 -> 23; 89 -> 128
      90 -> 228; 91 -> 225; 92 -> 64; 93 -> 116; 94 -> 100; 95 -> 99; 96 -> 214; 97 -> 61; 98 -> 126; 99 -> 212
      100 -> 9; 101 -> 110; 102 -> 149; 103 -> 60; 104 -> 51; 105 -> 235; 106 -> 16; 107 -> 159; 108 -> 143; 109 -> 240
      110 -> 36; 111 -> 127; 112 -> 249; 113 -> 58; 114 -> 186; 115 -> 63; 116 -> 6; 117 -> 44; 118 -> 75; 119 -> 7
      120 -> 72; 121 -> 254; 122 -> 33; 123 -> 107; 124 -> 167; 125 -> 203; 126 -> 193; 127 -> 80; 128 -> 21; 129 -> 247
      130 -> 171; 131 -> 52; 132 -> 198; 133 -> 47; 134 -> 223; 135 -> 57; 136 -> 119; 137 -> 17; 138 -> 175; 139 -> 238
      140 -> 117; 141 -> 97; 142 -> 230; 143 -> 124; 144 -> 246; 145 -> 83; 146 -> 144; 147 -> 181; 148 -> 123; 149 -> 133
      150 -> 169; 151 -> 174; 152 -> 191; 153 -> 78; 154 -> 218; 155 -> 170; 156 -> 146; 157 -> 48; 158 -> 233; 159 -> 90
      160 -> 14; 161 -> 71; 162 -> 118; 163 -> 85; 164 -> 219; 165 -> 82; 166 -> 250; 167 -> 197; 168 -> 135; 169 -> 187
      170 -> 179; 171 -> 2; 172 -> 55; 173 -> 93; 174 -> 150; 175 -> 224; 176 -> 27; 177 -> 66; 178 -> 59; 179 -> 22
      180 -> 162; 181 -> 8; 182 -> 236; 183 -> 77; 184 -> 50; 185 -> 106; 186 -> 26; 187 -> 24; 188 -> 65; 189 -> 234
      190 -> 29; 191 -> 177; 192 -> 190; 193 -> 168; 194 -> 96; 195 -> 125; 196 -> 43; 197 -> 253; 198 -> 46; 199 -> 182
      200 -> 205; 201 -> 132; 202 -> 74; 203 -> 231; 204 -> 152; 205 -> 232; 206 -> 173; 207 -> 216; 208 -> 245; 209 -> 137
      210 -> 28; 211 -> 188; 212 -> 12; 213 -> 185; 214 -> 242; 215 -> 160; 216 -> 1; 217 -> 147; 218 -> 73; 219 -> 5
      220 -> 202; 221 -> 95; 222 -> 222; 223 -> 67; 224 -> 56; 225 -> 163; 226 -> 156; 227 -> 172; 228 -> 62; 229 -> 192
      230 -> 136; 231 -> 94; 232 -> 161; 233 -> 153; 234 -> 211; 235 -> 140; 236 -> 37; 237 -> 199; 238 -> 39; 239 -> 164
      240 -> 201; 241 -> 217; 242 -> 154; 243 -> 134; 244 -> 68; 245 -> 38; 246 -> 69; 247 -> 195; 248 -> 145; 249 -> 105
      250 -> 204; 251 -> 138; 252 -> 129; 253 -> 200; 254 -> 120
      else -> 157
    }
  }
}
