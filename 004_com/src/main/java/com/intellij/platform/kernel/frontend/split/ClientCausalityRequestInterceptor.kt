/*
 * Attaches causality metadata to outgoing RPC call requests and, for results, waits on the clock
 * reported in result metadata before the call completes. interceptCallRequest runs two extensions
 * in a fixed order: withClock adds the compressed client clock from the bound database, then
 * withPatchEngine adds the last queued frontend request number. Each extension returns the request
 * unchanged when its source is absent. interceptCallResult reads a clock from result metadata,
 * awaits it, and turns a timeout into an RpcCausalityTimeout. Metadata keys and log text come from
 * decodeString, which decodes entries of the table built once by unpackStrings and caches them in
 * decodedStrings.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.frontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

object ClientCausalityRequestInterceptor : RpcInterceptor {
    /**
     * Built once when the object initializes; decodeString indexes this array and decodedStrings
     * with the same index, so both hold ten entries.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Filled lazily by decodeString, where null marks an entry not yet decoded; two threads
     * decoding the same entry at once each store an equal interned string.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(10)

    private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)
    /**
     * Nullable, so a JSON null stored under the clock key decodes to null and the ?.also in
     * interceptCallResult skips the await.
     */
    private val clockSerializer =
        CompressedVectorClock.serializer().nullable
    /**
     * Used only to encode the non-null PatchEngineSynchronizationData built in withPatchEngine.
     */
    private val patchEngineSerializer =
        PatchEngineSynchronizationData.serializer().nullable

    /**
     * Each step adds one entry with map plus, which replaces any value already stored under the
     * same key.
     */
    override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest =
        request.withClock().withPatchEngine()

    private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
        // Returns the request as is when the coroutine carries WithoutCausalityContextElement or
        // no DbContext is bound, which guards the db() call below.
        return if (coroutineContext[fleet.util.WithoutCausalityContextElement] != null || !DbContext.isBound()) {
            this
        }
        else {
            // A null clientClock leaves the request unchanged; otherwise the compressed clock is
            // serialized to a JSON element under a decoded key.
            db().clientClock?.let { clock ->
                copy(meta = meta + (decodeString(-350219040 + 59177, -350219040 + 40143, 36390907735196L.toInt()) to
                                    Json.encodeToJsonElement(clockSerializer, clock.compressed())))
            } ?: this
        }
    }

    private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
        return ApplicationManager.getApplication().frontendSessionOrNull.let {
            // A missing or disposed frontend session means no synchronization entry is sent.
            if (it == null || it.isDisposed) {
                this
            }
            else {
                val lastQueuedRequest =
                    @Suppress("UnstableApiUsage")
                    FrontendAsyncRequestExecutor
                        .getInstance(it)
                        .lastQueuedRequest

                // -1 is treated as no queued request, so the metadata is left untouched in that
                // case.
                if (lastQueuedRequest != -1L) {
                    copy(meta = meta + (decodeString(1443473910 + 13927, 1443473910 + 19094, 3927043600586L.toInt()) to
                                        Json.encodeToJsonElement(patchEngineSerializer,
                                                                 PatchEngineSynchronizationData(lastQueuedRequest))))
                }
                else {
                    this
                }
            }
        }
    }

    /**
     * A result without the clock key, or with a JSON null under it, returns at once; otherwise the
     * caller suspends in clock.await().
     */
    override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
        // One seed serves every decodeString call in this method; the differing id and key
        // arguments pick and unlock each entry.
        val seed = 33278771800212L.toInt()
        result.meta[decodeString(1365225120 - 30364, 1365225120 - 18589, seed)]
            ?.let { Json.decodeFromJsonElement(clockSerializer, it) }?.also { clock ->
            if (log.isTraceEnabled) {
                // The message is built only when tracing is enabled, so the decoding and
                // concatenation are skipped on every other result.
                log.trace(decodeString(1365225120 - 30363, -1365225120 + 25462, seed) + coroutineContext[Transactor] +
                          decodeString(1365225120 - 30362, -1365225120 + 40451, seed) + clock)
            }
            try {
                clock.await()
            }
            catch (e: fleet.kernel.TimedOutWaitingForClockException) {
                if (log.isWarnEnabled) {
                    log.warn(e, displayName + decodeString(1365225120 - 30361, 1365225120 - 27442, seed))
                }
                throw fleet.rpc.client.RpcCausalityTimeout(decodeString(1365225120 - 30360, -1365225120 + 34428, seed), e)
            }
        }
    }

    // Unpacks the encrypted string table; each blob holds length-prefixed chunks XOR-ed with its own key.
    private fun unpackStrings(): Array<String?> {
        val strings = arrayOfNulls<String>(10)
        var count = 0
        // Each triple holds a blob, the length of its first chunk and that blob's key; the length
        // of each later chunk is read from the character right after the previous chunk.
        for ((blob, firstLength, key) in listOf(Triple("", 47, 125), Triple("", 39, 50))) {
            var chunkLength = firstLength
            // Starting at -1 and incrementing before each read makes the first chunk start at 0
            // and later reads step past the length character.
            var position = -1
            while (true) {
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                var i = 0
                do {
                    // The key is mixed with a mask that repeats every seven characters, so
                    // character 8 of a chunk uses chunkMask(1).
                    chars[i] = (chars[i].code xor (key xor chunkMask(i % 7))).toChar()
                    i++
                } while (i < chars.size)
                // Entries are stored in read order across both blobs.
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position >= blob.length) break
                chunkLength = blob[position].code
            }
        }
        return strings
    }

    /**
     * unpackStrings passes only 0 through 6, so the else branch serves position 6.
     */
    private fun chunkMask(position: Int): Int = when (position) {
        0 -> 45
        1 -> 87
        2 -> 103
        3 -> 73
        4 -> 48
        5 -> 65
        else -> 18
    }

    // Decrypts an entry of the string table on first use and caches the result.
    private fun decodeString(id: Int, key: Int, seed: Int): String {
        // id and seed together select the entry: the three-way xor is masked to 16 bits and must
        // land in 0..9 to index the ten-entry arrays.
        val index = (id xor seed xor 0x1094) and 0xffff
        if (decodedStrings[index] == null) {
            val chars = encodedStrings[index]!!.toCharArray()
            // The first character's low byte, mapped through substitution, gives an offset
            // subtracted from both starting keys.
            val offset = substitution(chars[0].code and 0xff)
            val mixed = key xor seed
            // The low byte of mixed seeds the even positions, wrapped into 0..255: with low byte
            // 10 and offset 30, evenKey becomes -20 + 256 = 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            // The second byte of mixed seeds the odd positions in the same way.
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by three bits within a byte and xored with the
                    // character just decoded, so each output depends on the earlier characters of
                    // the same parity and decoding has to run front to back.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Cached by index alone, so the key argument only matters on the first call for an
            // entry.
            decodedStrings[index] = String(chars).intern()
        }
        return decodedStrings[index]!!
    }

    /**
     * decodeString passes a value masked to one byte; inputs 0 through 254 have their own branch
     * and 255 falls to else.
     */
    private fun substitution(value: Int): Int = when (value) {
        0 -> 112
        1 -> 240
        2 -> 179
        3 -> 116
        4 -> 150
        5 -> 8
        6 -> 117
        7 -> 148
        8 -> 152
        9 -> 65
        10 -> 2
        11 -> 173
        12 -> 228
        13 -> 184
        14 -> 114
        15 -> 119
        16 -> 99
        17 -> 67
        18 -> 253
        19 -> 78
        20 -> 82
        21 -> 73
        22 -> 96
        23 -> 245
        24 -> 83
        25 -> 50
        26 -> 31
        27 -> 130
        28 -> 161
        29 -> 55
        30 -> 197
        31 -> 129
        32 -> 193
        33 -> 80
        34 -> 217
        35 -> 244
        36 -> 251
        37 -> 174
        38 -> 162
        39 -> 0
        40 -> 145
        41 -> 132
        42 -> 48
        43 -> 220
        44 -> 209
        45 -> 218
        46 -> 58
        47 -> 248
        48 -> 186
        49 -> 63
        50 -> 38
        51 -> 227
        52 -> 224
        53 -> 181
        54 -> 54
        55 -> 195
        56 -> 95
        57 -> 255
        58 -> 59
        59 -> 143
        60 -> 238
        61 -> 46
        62 -> 123
        63 -> 139
        64 -> 127
        65 -> 226
        66 -> 89
        67 -> 154
        68 -> 159
        69 -> 111
        70 -> 107
        71 -> 47
        72 -> 146
        73 -> 39
        74 -> 194
        75 -> 37
        76 -> 175
        77 -> 165
        78 -> 247
        79 -> 34
        80 -> 160
        81 -> 223
        82 -> 252
        83 -> 168
        84 -> 36
        85 -> 178
        86 -> 42
        87 -> 246
        88 -> 43
        89 -> 138
        90 -> 101
        91 -> 29
        92 -> 12
        93 -> 200
        94 -> 153
        95 -> 171
        96 -> 126
        97 -> 10
        98 -> 170
        99 -> 196
        100 -> 214
        101 -> 70
        102 -> 91
        103 -> 131
        104 -> 84
        105 -> 26
        106 -> 25
        107 -> 222
        108 -> 141
        109 -> 237
        110 -> 241
        111 -> 102
        112 -> 151
        113 -> 207
        114 -> 6
        115 -> 17
        116 -> 172
        117 -> 243
        118 -> 98
        119 -> 66
        120 -> 19
        121 -> 35
        122 -> 105
        123 -> 57
        124 -> 21
        125 -> 71
        126 -> 140
        127 -> 185
        128 -> 201
        129 -> 232
        130 -> 231
        131 -> 213
        132 -> 135
        133 -> 110
        134 -> 40
        135 -> 235
        136 -> 61
        137 -> 20
        138 -> 208
        139 -> 4
        140 -> 210
        141 -> 180
        142 -> 23
        143 -> 49
        144 -> 167
        145 -> 104
        146 -> 88
        147 -> 250
        148 -> 199
        149 -> 183
        150 -> 205
        151 -> 177
        152 -> 191
        153 -> 163
        154 -> 242
        155 -> 13
        156 -> 109
        157 -> 147
        158 -> 212
        159 -> 230
        160 -> 234
        161 -> 60
        162 -> 52
        163 -> 125
        164 -> 229
        165 -> 27
        166 -> 108
        167 -> 113
        168 -> 41
        169 -> 77
        170 -> 198
        171 -> 236
        172 -> 211
        173 -> 164
        174 -> 204
        175 -> 81
        176 -> 221
        177 -> 53
        178 -> 202
        179 -> 215
        180 -> 155
        181 -> 44
        182 -> 45
        183 -> 136
        184 -> 233
        185 -> 1
        186 -> 122
        187 -> 254
        188 -> 86
        189 -> 56
        190 -> 134
        191 -> 187
        192 -> 75
        193 -> 225
        194 -> 28
        195 -> 128
        196 -> 72
        197 -> 90
        198 -> 157
        199 -> 3
        200 -> 18
        201 -> 94
        202 -> 69
        203 -> 103
        204 -> 176
        205 -> 5
        206 -> 62
        207 -> 216
        208 -> 137
        209 -> 192
        210 -> 93
        211 -> 68
        212 -> 87
        213 -> 144
        214 -> 158
        215 -> 76
        216 -> 15
        217 -> 188
        218 -> 74
        219 -> 33
        220 -> 206
        221 -> 11
        222 -> 85
        223 -> 249
        224 -> 92
        225 -> 166
        226 -> 22
        227 -> 51
        228 -> 142
        229 -> 121
        230 -> 14
        231 -> 133
        232 -> 97
        233 -> 115
        234 -> 9
        235 -> 124
        236 -> 120
        237 -> 24
        238 -> 30
        239 -> 106
        240 -> 189
        241 -> 182
        242 -> 7
        243 -> 156
        244 -> 32
        245 -> 16
        246 -> 118
        247 -> 64
        248 -> 100
        249 -> 79
        250 -> 239
        251 -> 190
        252 -> 219
        253 -> 149
        254 -> 169
        else -> 203
    }
}
