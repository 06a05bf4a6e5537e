/*
 * Picks one working transport by racing every registered endpoint concurrently. `connect` launches
 * each creator's `connect` in `ConnectionScope`, each under its own lifetime nested in a shared
 * child of the registry lifetime. The first transport that `isConnected` confirms completes a
 * shared future and terminates the child lifetime. Failed or unconfirmed creators are counted in
 * `onCreatorDone`, which fails the future once the count reaches the list size. The caller waits
 * on that future for at most the configured connect timeout, and log and error text comes from a
 * string table that is decoded lazily and cached in the companion.
 */
package com.intellij.platform.split.connection.lifecycle

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.coroutines.ConnectionScope
import com.intellij.platform.split.connection.core.settings.timeouts.TimeoutConfig
import com.intellij.platform.split.connection.impl.protocol.messages.ConnectedResult
import com.intellij.platform.split.connection.impl.protocol.messages.ControlMessages
import com.intellij.platform.split.connection.impl.transport.errors.CreatorException
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

class TransportCreatorRegistry(private val lifetime: Lifetime) : TransportCreatorsProvider {
  /**
   * A concurrent list lets endpoints be added while a `connect` call is running; `connect`
   * iterates over a `toList` copy, so an endpoint added mid-race is not launched in that race.
   */
  private val creatorList = ContainerUtil.createConcurrentList<Endpoint>()

  override fun addCreator(creator: Endpoint) {
    creatorList.add(creator)
  }

  override fun addCreators(creators: List<Endpoint>) {
    creators.forEach(::addCreator)
  }

  override fun getCreatorsOfType(transportType: TransportType): List<Endpoint> {
    // `filter` builds a new list, which is empty when no endpoint has the requested type.
    return creatorList.filter { it.type == transportType }
  }

  /**
   * The `lifetime` parameter shadows the constructor property. The termination hook below uses the
   * caller's lifetime, while the creators' lifetimes nest under `this.lifetime`, the registry's.
   */
  override suspend fun connect(lifetime: Lifetime): TransportInfo {
    val stringKey = 29881184045218L
    logger.info(decrypt(-1096531620 - 23244, -1096531620 - 25972, stringKey.toInt()) + creatorList.size)

    // Failing fast matters here: with no creators, `onCreatorDone` is never called, so the future
    // would never complete and the call would only end at the timeout.
    if (creatorList.isEmpty()) {
      throw CreatorException(decrypt(-1096531620 - 23241, 1096531620 + 21237, stringKey.toInt()))
    }

    val future = CompletableFuture<TransportInfo>()
    // Terminating this definition ends every creator's nested lifetime at once; that is how the
    // losing creators are told to stop after a winner is found.
    val childLifetimeDefinition = this.lifetime.createNested()
    // `counter` lives in the companion, so task numbers are unique across all registries; the
    // first call gets 0, the next 1, and so on.
    val taskCnt = counter.getAndIncrement()
    val parentMessageBeforeCreator = decrypt(-1096531620 - 23242, -1096531620 + -(-16978).toChar().code, stringKey.toInt()) + taskCnt
    // When the caller's lifetime ends, `unregister` only writes a debug line; it releases nothing.
    lifetime.onTermination {
      unregister(parentMessageBeforeCreator)
    }
    // Counts creators that finished without a confirmed connection; it is compared with
    // `creatorList.size` in `onCreatorDone`.
    val doneCreatorsCount = AtomicInteger(0)

    for (creator in creatorList.toList()) {
      val logMessageBeforeCreator = decrypt(-1096531620 - 23231, -1096531620 - 19945, stringKey.toInt()) + creator.type.stringId + decrypt(-1096531620 - 23232, 1096531620 + (-27257).toChar().code, stringKey.toInt()) + taskCnt
      // With `takeIf` and `?.`, the message string is only built when debug logging is enabled.
      logger.takeIf { it.isDebugEnabled }?.debug(logMessageBeforeCreator + decrypt(-1096531620 - 23229, 1096531620 + (-27492).toChar().code, stringKey.toInt()) + creator.name)

      // The coroutine runs in `ConnectionScope`'s scope, not the caller's, so it is not a child of
      // this suspend call and is not cancelled when the timeout below expires.
      ConnectionScope.getInstance().coroutineScope().launch(ConnectionScope.dispatcher()) {
        // Each creator gets its own nested lifetime, so `onCreatorDone` can end one losing creator
        // without touching the others.
        val creatorLifetimeDefinition = childLifetimeDefinition.createNested()
        try {
          val transportInfo = creator.connect(creatorLifetimeDefinition.lifetime)

          if (isConnected(logMessageBeforeCreator, transportInfo)) {
            // `complete` has no effect if the future already holds a result, so the first
            // confirmed transport is the one returned.
            future.complete(transportInfo)
            childLifetimeDefinition.terminate()
          } else {
            // An unconfirmed transport is told to close over its own channel before it is counted
            // as done.
            closeTransport(logMessageBeforeCreator, transportInfo)

            onCreatorDone(
              doneCreatorsCount,
              this@TransportCreatorRegistry,
              future,
              parentMessageBeforeCreator,
              taskCnt,
              logMessageBeforeCreator,
              creator,
              creatorLifetimeDefinition
            )
          }

        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
          // Cancellation is expected once a winner terminates the shared lifetime, so it is
          // swallowed and not counted; this keeps the future from being failed after it has
          // succeeded.
          return@launch
        } catch (t: Throwable) {
          // The `isDone` check skips counting once the race is already decided. For example, with
          // three creators where two throw and one connects, the winner's result stands.
          if (!future.isDone) {
            onCreatorDone(doneCreatorsCount, this@TransportCreatorRegistry, future, parentMessageBeforeCreator, taskCnt, logMessageBeforeCreator, creator, creatorLifetimeDefinition)
          }
        }
      }
    }

    // The wait below uses the configured value as it is read at this moment.
    val timeout = TimeoutConfig.connectTimeout().get()
    logger.info(parentMessageBeforeCreator + decrypt(-1096531620 - 23230, -1096531620 + -(-26957).toChar().code, stringKey.toInt()) +
                timeout + decrypt(-1096531620 - 23235, -1096531620 - 27498, stringKey.toInt()))

    // `await` rethrows the `CreatorException` from `onCreatorDone` when every creator failed. A
    // timeout yields null, which reaches `error` and throws `IllegalStateException` that includes
    // the timeout value.
    return withTimeoutOrNull(timeout) {
      future.await()
    }?.also {
      logger.info(parentMessageBeforeCreator + 
                  decrypt(-1096531620 - 23233, 1096531620 + 29869, stringKey.toInt()) + it.name)
    } ?: error(decrypt(-1096531620 - 23236, 1096531620 + 17561, stringKey.toInt()) + timeout)
  }
  
  private fun unregister(creatorName: String) {
    // `toInt()` keeps only the low 32 bits of this `Long`; each method uses its own key in the
    // same way.
    val stringKey = 42536682183308L
    logger.takeIf { it.isDebugEnabled }?.debug(creatorName + decrypt(673961940 - 25383, 673961940 - 30887, stringKey.toInt()))
  }

  /**
   * Builds a control message from the transport's id and sends it on that transport's channel.
   */
  private fun closeTransport(creatorName: String, transportInfo: TransportInfo) {
    val stringKey = 80540790629161L
    logger.info(creatorName + decrypt(-1563927240 - -12246, 1563927240 - 26515, stringKey.toInt()) + transportInfo.name)
    val message = ControlMessages.create(transportInfo.id)
    transportInfo.channel.send(message)
  }
  
  /**
   * Returns true only when `connected()` yields a `ConnectedResult` whose `isConnected` is set,
   * within the check timeout. A timeout, or any other result type (which is logged as a warning),
   * returns false.
   */
  internal suspend fun isConnected(creatorName: String, transportInfo: TransportInfo): Boolean {
    val stringKey = 52489734113328L
    val timeout = TimeoutConfig.connectionCheckTimeout().get()
    logger.info(creatorName + 
                decrypt(-938723340 + -(-11810).toChar().code, 938723340 + (-4667).toChar().code, stringKey.toInt()) + 
                transportInfo.name + decrypt(-938723340 + -(-11809).toChar().code, 938854410 - (-10407).toChar().code, stringKey.toInt()) + timeout)
    // `withTimeoutOrNull` returns null on timeout, and also when `connected()` itself returns
    // null, so both cases take the `null` branch.
    val result = withTimeoutOrNull(timeout) {
      transportInfo.connected()
    }
    
    when (result) {
      null -> {
        logger.takeIf { it.isDebugEnabled }?.debug(creatorName + 
                          decrypt(-938723340 + -(-11808).toChar().code, 938854410 - (-10247).toChar().code, stringKey.toInt()) 
                           + timeout)
        return false
      }
      is ConnectedResult -> {
        return result.isConnected
      }
      else -> {
        logger.warn(creatorName + 
                    decrypt(-938723340 + -(-11807).toChar().code, 938723340 + (-17787).toChar().code, stringKey.toInt()) + result)
        return false
      }
    }
  }
  
  /**
   * Companion state is shared by every registry instance, including the task counter and both
   * string tables.
   */
  companion object {
    // Encoded string table, unpacked from the embedded blobs.
    private val encryptedStrings: Array<String?> = run {
      // The table has 27 slots, which bounds the indexes `decrypt` may compute.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = '\u0015'.code
      var index = -1
      var key = 10
      var readingSecondBlob = false
      while (true) {
        index++
        val chars = blob.substring(index, index + chunkLength).toCharArray()
        var pos = 0
        do {
          // The salt cycles through seven values by position, and each is combined with the pass
          // key before the XOR.
          val salt = when (pos % 7) {
            0 -> 33
            1 -> 102
            2 -> 92
            3 -> 42
            4 -> 80
            5 -> 50
            else -> 14
          }
          chars[pos] = (chars[pos].code xor (key xor salt)).toChar()
          pos++
        } while (pos < chars.size)
        strings[count++] = String(chars).intern()
        index += chunkLength
        if (index < blobLength) {
          // The character right after a chunk gives the next chunk's length; `index++` at the top
          // of the loop then steps past it.
          chunkLength = blob[index].code
          continue
        }
        // Two passes run, the second with a different key; after the second blob is used up the
        // loop exits.
        if (readingSecondBlob) {
          break
        }
        blob = ""
        blobLength = blob.length
        chunkLength = '\u0015'.code
        index = -1
        key = 62
        readingSecondBlob = true
      }
      strings
    }
    /**
     * This cache runs parallel to `encryptedStrings`, so each slot is decoded at most once.
     */
    private val decryptedStrings = arrayOfNulls<String>(27)
    private val counter = AtomicInteger(0)
    
    /**
     * Each creator that ends without a confirmed connection comes here. The method bumps the
     * shared count and terminates that creator's lifetime, passing `true` to `terminate`. When the
     * count equals the current list size, it fails the future. For example, with three creators,
     * the third failure sees 3 == 3 and the caller's `await` throws. If the future already holds a
     * result, `completeExceptionally` has no effect.
     */
    internal fun onCreatorDone(doneCreatorsCount: AtomicInteger, registry: TransportCreatorRegistry, future: CompletableFuture<TransportInfo>, parentMessage: String, taskCnt: Int, logMessageBeforeCreator: String, creator: Endpoint, definition: LifetimeDefinition) {
      val stringKey = 121022504862394L
      if (logger.isDebugEnabled) logger.debug(logMessageBeforeCreator + decrypt(1083555690 + 27952, -1083555690 - 30798, stringKey.toInt()) + creator.name)
      val doneNumber = doneCreatorsCount.incrementAndGet()
      definition.terminate(true)
      // The comparison uses the live list size, not the snapshot that `connect` iterated over.
      if (doneNumber == registry.creatorList.size)
        future.completeExceptionally(CreatorException(parentMessage + decrypt(1083555690 + 27947, -1083555690 + -(-26651).toChar().code, stringKey.toInt()) + registry.creatorList.size + decrypt(1083555690 + 27946, 1083555690 + (-28119).toChar().code, stringKey.toInt()) + taskCnt + decrypt(1083555690 + 27949, 1083555690 + (-25169).toChar().code, stringKey.toInt())))
    }

    // Decodes and caches one entry of the string table.
    private fun decrypt(selector: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of `selector xor key xor` a constant. It has to land in 0..26
      // to index the tables.
      val slot = (selector xor key xor 0xffffae37.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks a `shift` from this fixed table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 111
          1 -> 71
          2 -> 217
          3 -> 246
          4 -> 177
          5 -> 96
          6 -> 105
          7 -> 25
          8 -> 63
          9 -> 110
          10 -> 45
          11 -> 192
          12 -> 162
          13 -> 153
          14 -> 7
          15 -> 249
          16 -> 133
          17 -> 40
          18 -> 97
          19 -> 165
          20 -> 232
          21 -> 103
          22 -> 166
          23 -> 95
          24 -> 154
          25 -> 41
          26 -> 218
          27 -> 12
          28 -> 219
          29 -> 94
          30 -> 126
          31 -> 179
          32 -> 33
          33 -> 238
          34 -> 101
          35 -> 14
          36 -> 214
          37 -> 248
          38 -> 89
          39 -> 144
          40 -> 72
          41 -> 8
          42 -> 186
          43 -> 69
          44 -> 200
          45 -> 237
          46 -> 202
          47 -> 108
          48 -> 44
          49 -> 168
          50 -> 107
          51 -> 245
          52 -> 228
          53 -> 221
          54 -> 1
          55 -> 190
          56 -> 159
          57 -> 50
          58 -> 28
          59 -> 152
          60 -> 213
          61 -> 224
          62 -> 98
          63 -> 163
          64 -> 147
          65 -> 145
          66 -> 30
          67 -> 233
          68 -> 121
          69 -> 138
          70 -> 250
          71 -> 114
          72 -> 197
          73 -> 149
          74 -> 231
          75 -> 84
          76 -> 38
          77 -> 204
          78 -> 56
          79 -> 203
          80 -> 184
          81 -> 239
          82 -> 227
          83 -> 75
          84 -> 185
          85 -> 61
          86 -> 151
          87 -> 137
          88 -> 22
          89 -> 77
          90 -> 112
          91 -> 59
          92 -> 55
          93 -> 66
          94 -> 92
          95 -> 106
          96 -> 199
          97 -> 124
          98 -> 143
          99 -> 255
          100 -> 23
          101 -> 64
          102 -> 80
          103 -> 118
          104 -> 0
          105 -> 51
          106 -> 142
          107 -> 11
          108 -> 99
          109 -> 251
          110 -> 181
          111 -> 68
          112 -> 32
          113 -> 180
          114 -> 88
          115 -> 156
          116 -> 193
          117 -> 54
          118 -> 70
          119 -> 215
          120 -> 160
          121 -> 128
          122 -> 201
          123 -> 236
          124 -> 82
          125 -> 21
          126 -> 173
          127 -> 131
          128 -> 129
          129 -> 5
          130 -> 158
          131 -> 6
          132 -> 210
          133 -> 208
          134 -> 230
          135 -> 229
          136 -> 86
          137 -> 247
          138 -> 176
          139 -> 178
          140 -> 139
          141 -> 196
          142 -> 243
          143 -> 35
          144 -> 116
          145 -> 87
          146 -> 91
          147 -> 102
          148 -> 18
          149 -> 16
          150 -> 67
          151 -> 226
          152 -> 37
          153 -> 136
          154 -> 198
          155 -> 125
          156 -> 60
          157 -> 49
          158 -> 85
          159 -> 241
          160 -> 253
          161 -> 235
          162 -> 52
          163 -> 171
          164 -> 39
          165 -> 191
          166 -> 47
          167 -> 146
          168 -> 212
          169 -> 207
          170 -> 104
          171 -> 195
          172 -> 27
          173 -> 252
          174 -> 240
          175 -> 205
          176 -> 155
          177 -> 242
          178 -> 135
          179 -> 130
          180 -> 119
          181 -> 74
          182 -> 194
          183 -> 115
          184 -> 65
          185 -> 161
          186 -> 19
          187 -> 62
          188 -> 93
          189 -> 57
          190 -> 31
          191 -> 141
          192 -> 36
          193 -> 90
          194 -> 117
          195 -> 157
          196 -> 4
          197 -> 42
          198 -> 187
          199 -> 46
          200 -> 43
          201 -> 113
          202 -> 120
          203 -> 216
          204 -> 9
          205 -> 167
          206 -> 148
          207 -> 172
          208 -> 222
          209 -> 58
          210 -> 134
          211 -> 24
          212 -> 100
          213 -> 140
          214 -> 188
          215 -> 26
          216 -> 254
          217 -> 170
          218 -> 174
          219 -> 3
          220 -> 223
          221 -> 78
          222 -> 53
          223 -> 10
          224 -> 73
          225 -> 234
          226 -> 164
          227 -> 20
          228 -> 122
          229 -> 169
          230 -> 48
          231 -> 132
          232 -> 2
          233 -> 127
          234 -> 34
          235 -> 123
          236 -> 244
          237 -> 175
          238 -> 211
          239 -> 109
          240 -> 17
          241 -> 150
          242 -> 225
          243 -> 76
          244 -> 182
          245 -> 13
          246 -> 29
          247 -> 81
          248 -> 189
          249 -> 15
          250 -> 83
          251 -> 209
          252 -> 220
          253 -> 79
          254 -> 183
          else -> 206
        }
        // Two starting keys come from the low byte and the second byte of `seed xor key`, each
        // reduced by `shift` and wrapped into 0..255 by adding 256 when negative.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character is decoded, its
        // key is rotated right by 3 within a byte and XORed with the decoded character. For
        // example, a key of 1 rotates to 32. Each character therefore depends on the ones before
        // it at the same parity.
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
          } else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Returns how many `connect` calls, across all registries, got past the empty-list check.
   */
  fun getCounter(): Int {
    return counter.get()
  }
  
  /**
   * The getter returns a fresh copy, so callers cannot change the registry through it.
   */
  override val creators: List<Endpoint> get() = creatorList.toList()
}
