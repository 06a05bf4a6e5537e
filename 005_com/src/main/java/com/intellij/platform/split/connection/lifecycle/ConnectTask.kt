/*
 * Runs one asynchronous attempt to get a transport from an endpoint and, if the registry reports
 * it connected, tries to complete a shared future with it. The null-transport, not-connected,
 * lost-completion and exception paths each call TransportCreatorRegistry.onCreatorDone, passing
 * along the shared attempts counter, the future, the key and this attempt's nested lifetime. Only
 * the path where this call completes the future and keeps its transport skips that call. Log texts
 * come from a companion table that is built once when the class loads and decoded lazily on first
 * use, then cached.
 */
package com.intellij.platform.split.connection.lifecycle

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

// Helper class for async connection attempt
internal class ConnectTask(
  private val lifetime: LifetimeDefinition,
  private val endpoint: Endpoint,
  private val name: String,
  private val attempt: Int,
  private val registry: TransportCreatorRegistry,
  private val result: CompletableFuture<TransportInfo>,
  private val attempts: AtomicInteger,
  private val key: String
) {
  suspend fun run() {
    // The Long literal is cut to its low 32 bits, and that value is the key argument for every
    // decrypt call in this method.
    val stringKey = 133258576620148L.toInt()
    if (LOG.isDebugEnabled) {
      LOG.debug(name + decrypt(-1373690359, 1373669074, stringKey))
    }

    // The lifetime is created before the try so the early returns and the catch can pass it to
    // onCreatorDone; on success it is left alive.
    val childLifetime = lifetime.createNested()
    // This is set only on the null-transport path, and finally reads it to pick the closing debug
    // message.
    var unavailable = false

    try {
      if (LOG.isDebugEnabled) {
        LOG.debug(name + decrypt(-1373690360, -1373669951, stringKey) + endpoint.name)
      }

      // Any exception thrown here goes to the catch below; a null result means the endpoint gave
      // no transport.
      val transportInfo = endpoint.connect(childLifetime)

      // This is logged before the null check, so the safe call logs null for an empty result.
      LOG.info(name + decrypt(-1373690357, 1373693165, stringKey) + transportInfo?.name)

      if (transportInfo == null) {
        if (LOG.isDebugEnabled) {
          LOG.debug(name + decrypt(-1373690358, -1373669275, stringKey))
        }

        // Notify that this attempt is done even if transport is null
        TransportCreatorRegistry.onCreatorDone(attempts, registry, result, key, attempt, name, endpoint, childLifetime)
        // This is set only after onCreatorDone returns, so finally sees true only if that call did
        // not throw.
        unavailable = true
        return
      }

      // The attempt number is stamped before registration, so the registry already holds it when
      // the transport is added.
      transportInfo.setAttempt(attempt)

      // register attempt
      registry.registerTransport(name, transportInfo)
      // Registration happens first and is then queried, so a transport can be registered under
      // name yet report not connected.
      val connected = registry.isConnected(name, transportInfo)

      if (!connected) {
        LOG.info(name + decrypt(-1373690356, 1373671114, stringKey) + transportInfo.name +
                 decrypt(-1373690353, -1373671839, stringKey))
        TransportCreatorRegistry.onCreatorDone(attempts, registry, result, key, attempt, name, endpoint, childLifetime)
        return
      }

      LOG.info(name + decrypt(-1373690367, 1373673688, stringKey) + transportInfo.name +
               decrypt(-1373690368, -1373686633, stringKey))
      // complete returns true only for the first completion of the shared future; if another
      // attempt already completed it, this returns false.
      val active = result.complete(transportInfo)

      if (LOG.isDebugEnabled) {
        LOG.debug(name + decrypt(-1373690365, 1373690240, stringKey) + transportInfo.name +
                  decrypt(-1373690366, 1373676892, stringKey) + active)
      }

      if (!active) {
        LOG.warn(name + decrypt(-1373690363, -1373689384, stringKey) + transportInfo.name +
                 decrypt(-1373690364, -1373699377, stringKey))
        // The losing attempt closes its own transport, but this method does not remove it from the
        // registry.
        transportInfo.transport.terminate()
        TransportCreatorRegistry.onCreatorDone(attempts, registry, result, key, attempt, name, endpoint, childLifetime)
        return
      }

      // On success, onCreatorDone is not called and childLifetime stays alive.
      LOG.info(name + decrypt(-1373690361, -1373696960, stringKey) + transportInfo.name)
    }
    catch (e: Throwable) {
      // Throwable also catches cancellation of the coroutine; it is logged only at debug level and
      // not rethrown, so run returns normally.
      LOG.debug(name + decrypt(-1373690362, 1373698670, stringKey) + endpoint.name +
                decrypt(-1373690343, 1373686759, stringKey) + e.message, e)
      TransportCreatorRegistry.onCreatorDone(attempts, registry, result, key, attempt, name, endpoint, childLifetime)
    }
    finally {
      // This runs after every path, including the early returns and the catch.
      if (LOG.isDebugEnabled) {
        // an endpoint that was not available ends with its own message
        val finishMessage = if (unavailable) decrypt(-1373690355, -1373686161, stringKey)
        else decrypt(-1373690354, 1373698845, stringKey)
        LOG.debug(name + finishMessage)
      }
    }
  }

  companion object {
    /**
     * It has 18 slots filled in order by init; a slot left null makes decrypt throw at its !! for
     * that index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * This is a cache with the same indices as encryptedStrings; each slot is filled the first
     * time decrypt asks for it.
     */
    private val decryptedStrings: Array<String?>

    // Log message texts are stored encoded and decoded on first use
    init {
      val strings = arrayOfNulls<String>(18)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = '\u0015'.code
      // Starting at -1 lets the pre-increment below land on index 0 for the first chunk and,
      // later, skip the length character that precedes each following chunk.
      var position = -1
      var charKey = 29
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask repeats every 7 characters and is combined with charKey, so two equal
          // characters at different positions decode differently.
          val mask = when (index % 7) {
            0 -> 33
            1 -> 21
            2 -> 80
            3 -> 113
            4 -> 13
            5 -> 29
            else -> 69
          }
          chars[index] = (chars[index].code xor (charKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // After a chunk, position points at a character whose code gives the next chunk's length.
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // The data has two sections, each with its own starting chunk length and charKey, and
        // strings from both go into the same array in order.
        if (secondPart) {
          break
        }
        secondPart = true
        data = ""
        length = data.length
        chunkLength = '\u0019'.code
        position = -1
        charKey = 32
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    /**
     * The low 16 bits of id xor key xor 0x4c7d select the slot, so for example a result ending in
     * 0x0003 reads slot 3; it must fall in 0..17 or the array access throws.
     */
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x4c7d) and 0xffff
      // This is not synchronized, so concurrent first calls may both decode the slot; they write
      // the same string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The offset is looked up from the first character's low byte before that character is
        // itself decoded; the else branch covers 255.
        val offset = when (chars[0].code and 0xff) {
          0 -> 255
          1 -> 26
          2 -> 58
          3 -> 127
          4 -> 187
          5 -> 131
          6 -> 190
          7 -> 32
          8 -> 141
          9 -> 23
          10 -> 225
          11 -> 224
          12 -> 175
          13 -> 239
          14 -> 216
          15 -> 142
          16 -> 118
          17 -> 144
          18 -> 140
          19 -> 227
          20 -> 121
          21 -> 233
          22 -> 180
          23 -> 253
          24 -> 62
          25 -> 16
          26 -> 46
          27 -> 230
          28 -> 93
          29 -> 92
          30 -> 29
          31 -> 40
          32 -> 6
          33 -> 7
          34 -> 145
          35 -> 247
          36 -> 204
          37 -> 192
          38 -> 202
          39 -> 168
          40 -> 156
          41 -> 126
          42 -> 73
          43 -> 35
          44 -> 77
          45 -> 231
          46 -> 38
          47 -> 232
          48 -> 75
          49 -> 157
          50 -> 108
          51 -> 82
          52 -> 170
          53 -> 200
          54 -> 98
          55 -> 49
          56 -> 243
          57 -> 249
          58 -> 228
          59 -> 201
          60 -> 107
          61 -> 176
          62 -> 147
          63 -> 113
          64 -> 9
          65 -> 50
          66 -> 96
          67 -> 21
          68 -> 215
          69 -> 31
          70 -> 28
          71 -> 246
          72 -> 25
          73 -> 136
          74 -> 209
          75 -> 221
          76 -> 78
          77 -> 60
          78 -> 214
          79 -> 95
          80 -> 189
          81 -> 181
          82 -> 11
          83 -> 100
          84 -> 154
          85 -> 68
          86 -> 105
          87 -> 79
          88 -> 137
          89 -> 188
          90 -> 143
          91 -> 117
          92 -> 254
          93 -> 47
          94 -> 133
          95 -> 65
          96 -> 19
          97 -> 129
          98 -> 155
          99 -> 63
          100 -> 226
          101 -> 164
          102 -> 212
          103 -> 54
          104 -> 83
          105 -> 2
          106 -> 59
          107 -> 217
          108 -> 208
          109 -> 238
          110 -> 88
          111 -> 36
          112 -> 111
          113 -> 22
          114 -> 27
          115 -> 18
          116 -> 241
          117 -> 5
          118 -> 4
          119 -> 163
          120 -> 10
          121 -> 220
          122 -> 193
          123 -> 128
          124 -> 150
          125 -> 41
          126 -> 245
          127 -> 236
          128 -> 81
          129 -> 87
          130 -> 199
          131 -> 91
          132 -> 101
          133 -> 138
          134 -> 42
          135 -> 14
          136 -> 15
          137 -> 20
          138 -> 240
          139 -> 219
          140 -> 33
          141 -> 242
          142 -> 174
          143 -> 161
          144 -> 139
          145 -> 235
          146 -> 248
          147 -> 57
          148 -> 167
          149 -> 195
          150 -> 159
          151 -> 51
          152 -> 185
          153 -> 70
          154 -> 13
          155 -> 124
          156 -> 160
          157 -> 211
          158 -> 109
          159 -> 55
          160 -> 90
          161 -> 122
          162 -> 106
          163 -> 153
          164 -> 151
          165 -> 206
          166 -> 173
          167 -> 250
          168 -> 182
          169 -> 210
          170 -> 146
          171 -> 184
          172 -> 179
          173 -> 97
          174 -> 152
          175 -> 45
          176 -> 197
          177 -> 80
          178 -> 130
          179 -> 198
          180 -> 103
          181 -> 172
          182 -> 39
          183 -> 178
          184 -> 162
          185 -> 135
          186 -> 99
          187 -> 237
          188 -> 186
          189 -> 116
          190 -> 71
          191 -> 203
          192 -> 110
          193 -> 213
          194 -> 125
          195 -> 69
          196 -> 67
          197 -> 1
          198 -> 44
          199 -> 30
          200 -> 76
          201 -> 66
          202 -> 222
          203 -> 34
          204 -> 149
          205 -> 132
          206 -> 194
          207 -> 12
          208 -> 205
          209 -> 196
          210 -> 48
          211 -> 234
          212 -> 165
          213 -> 119
          214 -> 104
          215 -> 85
          216 -> 166
          217 -> 17
          218 -> 207
          219 -> 3
          220 -> 64
          221 -> 43
          222 -> 53
          223 -> 158
          224 -> 84
          225 -> 72
          226 -> 191
          227 -> 94
          228 -> 120
          229 -> 24
          230 -> 123
          231 -> 229
          232 -> 244
          233 -> 177
          234 -> 171
          235 -> 251
          236 -> 56
          237 -> 223
          238 -> 148
          239 -> 0
          240 -> 89
          241 -> 134
          242 -> 52
          243 -> 102
          244 -> 37
          245 -> 183
          246 -> 218
          247 -> 74
          248 -> 86
          249 -> 252
          250 -> 114
          251 -> 115
          252 -> 112
          253 -> 8
          254 -> 169
          else -> 61
        }
        // Two 8-bit starting keys come from the low byte and the second byte of seed xor key, each
        // reduced by offset and wrapped into 0..255; for example a low byte of 16 with offset 26
        // gives -10 and then 246.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, and each key is updated from the
        // character just decoded, so every output depends on all earlier characters of the same
        // parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // This is an 8-bit rotate right by 3, then an xor with the decoded char; for example,
            // key 0x01 rotates to 0x20.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      // The !! cannot fail here because the slot was filled above or on an earlier call.
      return decryptedStrings[index]!!
    }
  }
}
