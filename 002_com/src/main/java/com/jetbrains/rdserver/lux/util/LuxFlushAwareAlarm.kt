/*
 * Watches a Lux component adapter's window on a repeating alarm and reacts when draw operations
 * pile up without a flush. Each inspection compares the time since the last notifyFlush call with
 * a configured interval. When the adapter is bound, has collected operations and the gap is
 * exceeded, it reads four painting settings, partly through reflection: the repaint manager's
 * buffer-strategy type, the window's buffer strategy, the vsync flag and a root-pane painting
 * flag. Depending on system-property switches it then logs them, changes those that differ from an
 * expected state, and forces an adapter flush. The companion object reads the switches once and
 * resolves all of its text through a cached table built from packed data.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Alarm is constructed with adapter.disposable as its parent, so its lifetime follows the
 * adapter's. inspect reschedules itself at its end, which forms a polling loop that ends once
 * isDisposed is true.
 */
class LuxFlushAwareAlarm(
    private val adapter: LuxComponentAdapter,
) : Alarm(adapter.disposable) {
    /**
     * Set at construction, so the first inspection measures the gap from creation rather than from
     * a real flush.
     */
    private var lastFlushTime = Instant.now()

    init {
        // When the switch is off, no request is ever queued, so inspect never runs and notifyFlush
        // only updates the timestamp. The first run waits the startup delay (2000 ms by default)
        // rather than the regular interval.
        if (flushAwareEnabled) {
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    /**
     * Callers must invoke this after each real flush. Otherwise the gap keeps growing and every
     * inspection with queued operations triggers logging, recovery and forced flushes.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    private fun inspect() {
        val seed = 92790046545610L.toInt()
        // Elapsed milliseconds, not a timestamp. For example, a last flush at 1000 and a current
        // time of 1150 give 150, which exceeds the default interval of 100.
        val now = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
        val operations = adapter.drawOperationsCollected()

        // All three conditions must hold, so an unbound adapter, or one with nothing collected, is
        // left alone however long ago it flushed. The comparison is strict: a gap exactly equal to
        // the interval does not trigger.
        if (adapter.isBound() && operations > 0 && now > flushAwareIntervalMs) {
            val window = adapter.window
            // The cast requires the window to be a RootPaneContainer. Otherwise ClassCastException
            // leaves inspect before the rescheduling at its end, and no further inspection is
            // queued.
            val rootPane = (window as RootPaneContainer).rootPane
            val repaintManager = RepaintManager.currentManager(window)!!
            val managerPropertyName = decodeString(-1573102140 - -31943, -1573102140 + 36596, seed)
            // Searches the Kotlin-visible member properties of the concrete repaint manager class
            // for a name from the string table, then forces that property readable. Only the
            // simple class name of its value is kept, so a value of class a.b.C yields "C". If the
            // property is absent, the !! throws.
            val managerProperty = repaintManager::class.memberProperties
                .find { it.name == managerPropertyName } as? KProperty1<Any, *>
            managerProperty?.isAccessible = true
            val repaintManagerBufferStrategyType = managerProperty?.get(repaintManager)!!
                .javaClass.name
                .split(".")
                .last()
            // These values are captured before any recovery step, so both the log message and the
            // recovery decisions describe the state at the start of this inspection.
            val bufferStrategy = window.bufferStrategy
            val isVsyncRequested = SwingUtilities3.isVsyncRequested(window)
            // Evaluates to null when rootPane is null, when the looked-up property is absent, or
            // when its value is not a Boolean.
            val paintingAsPeer = rootPane?.let {
                val propertyName = decodeString(-1573102140 - -31945, -1573102140 - -25419, seed)
                val paintingAsPeerProperty = it::class.memberProperties
                    .find { p -> p.name == propertyName } as? KProperty1<Any, *>
                paintingAsPeerProperty?.isAccessible = true
                paintingAsPeerProperty?.get(it) as? Boolean
            }

            if (flushAwareInformEnabled) {
                // The force-flush segment of the message is included only when forced flushing is
                // enabled.
                val forceFlushFlag =
                    if (flushAwareForceFlush) decodeString(-1573102140 - -31944, -1573102140 - -31133, seed) else ""

                // Table fragments alternate with the measured values in a fixed order: gap,
                // operation count, force-flush segment, repaint-manager type, window strategy,
                // vsync flag and painting flag. trimIndent then strips the common leading
                // indentation of the whole text before it is logged at warn level.
                val message = (decodeString(-1573102140 - -31947, -1573102140 - -15713, seed) + now +
                    decodeString(-1573102140 - -31946, -1573102140 - -32065, seed) + operations +
                    decodeString(-1573102140 - -31933, -1573102140 - -29947, seed) + forceFlushFlag +
                    decodeString(-1573102140 - -31932, 1573102140 - 20167, seed) + repaintManagerBufferStrategyType +
                    decodeString(-1573102140 - -31935, -1573102140 - -18937, seed) + bufferStrategy +
                    decodeString(-1573102140 - -31934, 1573102140 - 29594, seed) + isVsyncRequested +
                    decodeString(-1573102140 - -31937, 1573102140 - 20268, seed) + paintingAsPeer +
                    decodeString(-1573102140 - -31936, -1573102140 - -21612, seed)).trimIndent()

                logger.warn(message)
            }

            // Each step logs, compares a captured value with its expected state, and logs again
            // before acting, so the log shows which steps actually changed something.
            if (flushAwareAutoRecovery) {
                logger.info(decodeString(-1573102140 - -31939, -1573102140 - -21683, seed))
                logger.info(decodeString(-1573102140 - -31938, -1573102140 - -23539, seed))

                // On a type mismatch, loads a class named from the table and builds it through its
                // no-argument declared constructor, made accessible first. The instance is stored
                // into a repaint-manager field through setField. A failure in forName or
                // newInstance propagates out of inspect.
                if (repaintManagerBufferStrategyType != decodeString(-1573102140 - -31957, -1573102140 - -29942, seed)) {
                    logger.info(decodeString(-1573102140 - -31956, -1573102140 - -25385, seed))
                    val constructor = Class.forName(decodeString(-1573102140 - -31959, 1573102140 - 18527, seed))
                        .getDeclaredConstructor()
                        .also { it.isAccessible = true }
                    val instance = constructor.newInstance()
                    repaintManager.setField(decodeString(-1573102140 - -31958, -1573102140 - -16740, seed), instance)
                }
                logger.info(decodeString(-1573102140 - -31961, -1573102140 - -24111, seed))
                // Creates a two-buffer strategy only when the window has none. An existing
                // strategy of any kind is kept.
                if (bufferStrategy == null) {
                    logger.info(decodeString(-1573102140 - -31960, -1573102140 - -26007, seed))
                    window.createBufferStrategy(2)
                }

                logger.info(decodeString(-1573102140 - -31963, 1573102140 - 29074, seed))
                // Vsync is only ever switched on here, never off.
                if (!isVsyncRequested) {
                    logger.info(decodeString(-1573102140 - -31962, -1573102140 + 40244, seed))
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(decodeString(-1573102140 - -31949, -1573102140 + 35834, seed))
                // Only an explicit false acts. Both true and null (the flag could not be read)
                // leave the root pane untouched.
                if (paintingAsPeer == false) {
                    logger.info(decodeString(-1573102140 - -31948, -1573102140 - -30182, seed))
                    rootPane.setField(decodeString(-1573102140 - -31951, -1573102140 - -21357, seed), true)
                }
            }

            // Runs whenever the trigger conditions hold, independently of the logging and recovery
            // switches.
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }

        // After disposal the loop stops. Otherwise the next run is spaced by the interval plus
        // however long this inspection took.
        if (isDisposed) return
        schedule(flushAwareIntervalMs)
    }

    private fun schedule(delayMillis: Int) {
        // ModalityState.any() lets inspections run even while a modal dialog is open.
        this.addRequest(::inspect, delayMillis, ModalityState.any())
    }


    companion object {
        /**
         * Companion properties initialize top to bottom. This table must be filled before any
         * decodeString call, and the key names and switches below call it during class
         * initialization.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        /**
         * Parallel to encodedStrings with the same 40 slots. A slot is filled on its first decode
         * and reused afterwards.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls(40)

        private val FLUSH_AWARE_ENABLED_KEY = decodeString(1962885094, 1962870249, 88933924909959L.toInt())

        private val FLUSH_AWARE_INFORM_KEY = decodeString(1962885095, 1962889166, 88933924909959L.toInt())

        private val FLUSH_AWARE_INTERVAL_KEY = decodeString(1962885088, -1962894937, 88933924909959L.toInt())

        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY =
            decodeString(1962885089, -1962878721, 88933924909959L.toInt())

        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decodeString(1962885090, 1962888588, 88933924909959L.toInt())

        private val FLUSH_AWARE_AUTO_RECOVERY = decodeString(1962885091, -1962900479, 88933924909959L.toInt())

        /**
         * Each switch is read once, at class initialization, from a JVM system property whose name
         * comes from the table. String.toBoolean is true only for "true", ignoring case, so any
         * other value turns a switch off, while an absent property keeps the default true.
         */
        private val flushAwareEnabled: Boolean = System.getProperty(
            decodeString(1962904320 - 19233, -1962904320 - -15833, 88933924909959L.toInt())
        )?.toBoolean() ?: true
        private val flushAwareInformEnabled: Boolean = System.getProperty(
            decodeString(1962904320 - 19240, 1962904320 - 16619, 88933924909959L.toInt())
        )?.toBoolean() ?: true
        /**
         * A non-numeric value falls back to 100 ms. Zero or negative numbers pass through
         * unchanged.
         */
        private val flushAwareIntervalMs: Int = System.getProperty(
            decodeString(1962904320 - 19239, 1962904320 - 31239, 88933924909959L.toInt())
        )?.toIntOrNull() ?: 100
        /**
         * Used only for the first request, queued from init.
         */
        private val flushAwareFirstFlushDelayMs: Int = System.getProperty(
            decodeString(1962904320 - 19238, -1962904320 - -24558, 88933924909959L.toInt())
        )?.toIntOrNull() ?: 2000
        private val flushAwareForceFlush: Boolean = System.getProperty(
            decodeString(1962904320 - 19237, 1962904320 - 16992, 88933924909959L.toInt())
        )?.toBoolean() ?: true
        private val flushAwareAutoRecovery: Boolean = System.getProperty(
            decodeString(1962904320 - 19228, 1962904320 - 33751, 88933924909959L.toInt())
        )?.toBoolean() ?: true

        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        // Splits the packed data into length-prefixed entries and unmasks each entry with a per-chunk key.
        private fun unpackStrings(): Array<String?> {
            // Fills up to 40 slots in order. count is the next free slot, and each pass of the
            // outer loop cuts one entry of length chars starting at position.
            val strings = arrayOfNulls<String>(40)
            var count = 0
            var data = ""
            var length = 7
            var key = 23
            var position = 0
            var lastChunk = false
            while (true) {
                val chars = data.substring(position, position + length).toCharArray()
                var index = 0
                do {
                    // The mask cycles through seven values by character index and is combined with
                    // the chunk key. XOR is its own inverse, so applying the same masks again
                    // would restore the input.
                    val mask = when (index % 7) {
                        0 -> 86
                        1 -> 119
                        2 -> 30
                        3 -> 45
                        4 -> 60
                        5 -> 80
                        else -> 48
                    }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // intern returns the canonical String instance, so equal entries share one object.
                strings[count++] = String(chars).intern()
                position += length
                // The character right after an entry supplies the next entry's length as its code.
                // When the data runs out, the loop switches once to a second chunk with its own
                // key and starting length. When that chunk also runs out, it stops.
                if (position < data.length) {
                    length = data[position].code
                    position++
                } else if (!lastChunk) {
                    data = ""
                    length = 25
                    key = 93
                    position = 0
                    lastChunk = true
                } else {
                    break
                }
            }
            return strings
        }

        // Decodes an entry of the unpacked table once and caches the result.
        private fun decodeString(selector: Int, key: Int, seed: Int): String {
            // Combines selector, seed and a fixed constant with XOR and keeps the low 16 bits. The
            // result must fall within 0..39, or the array access throws.
            val index = (selector xor seed xor 0xffff8c43.toInt()) and 0xffff
            // A cache hit returns at once, so each slot is normally decoded only once per class
            // load.
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the entry's first character selects an offset from a fixed 256-entry
            // mapping.
            val offset = when (chars[0].code and 0xff) {
                0 -> 231
                1 -> 131
                2 -> 29
                3 -> 81
                4 -> 26
                5 -> 170
                6 -> 23
                7 -> 241
                8 -> 43
                9 -> 179
                10 -> 135
                11 -> 220
                12 -> 249
                13 -> 18
                14 -> 14
                15 -> 182
                16 -> 233
                17 -> 9
                18 -> 236
                19 -> 243
                20 -> 184
                21 -> 124
                22 -> 129
                23 -> 248
                24 -> 122
                25 -> 120
                26 -> 76
                27 -> 39
                28 -> 42
                29 -> 58
                30 -> 229
                31 -> 173
                32 -> 204
                33 -> 5
                34 -> 99
                35 -> 20
                36 -> 167
                37 -> 244
                38 -> 93
                39 -> 188
                40 -> 116
                41 -> 150
                42 -> 10
                43 -> 151
                44 -> 105
                45 -> 194
                46 -> 176
                47 -> 178
                48 -> 63
                49 -> 202
                50 -> 181
                51 -> 50
                52 -> 185
                53 -> 65
                54 -> 21
                55 -> 139
                56 -> 219
                57 -> 104
                58 -> 203
                59 -> 38
                60 -> 245
                61 -> 22
                62 -> 51
                63 -> 66
                64 -> 125
                65 -> 175
                66 -> 224
                67 -> 164
                68 -> 166
                69 -> 119
                70 -> 61
                71 -> 70
                72 -> 174
                73 -> 255
                74 -> 60
                75 -> 109
                76 -> 195
                77 -> 77
                78 -> 0
                79 -> 69
                80 -> 158
                81 -> 200
                82 -> 126
                83 -> 107
                84 -> 98
                85 -> 56
                86 -> 85
                87 -> 225
                88 -> 41
                89 -> 208
                90 -> 207
                91 -> 96
                92 -> 95
                93 -> 118
                94 -> 144
                95 -> 88
                96 -> 40
                97 -> 12
                98 -> 112
                99 -> 110
                100 -> 90
                101 -> 251
                102 -> 6
                103 -> 143
                104 -> 222
                105 -> 91
                106 -> 230
                107 -> 53
                108 -> 155
                109 -> 159
                110 -> 196
                111 -> 226
                112 -> 36
                113 -> 8
                114 -> 180
                115 -> 48
                116 -> 54
                117 -> 34
                118 -> 108
                119 -> 149
                120 -> 197
                121 -> 123
                122 -> 206
                123 -> 228
                124 -> 187
                125 -> 72
                126 -> 37
                127 -> 216
                128 -> 45
                129 -> 92
                130 -> 212
                131 -> 223
                132 -> 205
                133 -> 242
                134 -> 247
                135 -> 133
                136 -> 74
                137 -> 44
                138 -> 103
                139 -> 24
                140 -> 111
                141 -> 3
                142 -> 177
                143 -> 191
                144 -> 168
                145 -> 106
                146 -> 227
                147 -> 217
                148 -> 113
                149 -> 215
                150 -> 156
                151 -> 211
                152 -> 134
                153 -> 232
                154 -> 49
                155 -> 114
                156 -> 145
                157 -> 163
                158 -> 78
                159 -> 15
                160 -> 84
                161 -> 130
                162 -> 17
                163 -> 142
                164 -> 101
                165 -> 140
                166 -> 89
                167 -> 172
                168 -> 47
                169 -> 198
                170 -> 73
                171 -> 148
                172 -> 102
                173 -> 237
                174 -> 199
                175 -> 234
                176 -> 141
                177 -> 136
                178 -> 128
                179 -> 31
                180 -> 1
                181 -> 160
                182 -> 161
                183 -> 59
                184 -> 28
                185 -> 82
                186 -> 16
                187 -> 193
                188 -> 64
                189 -> 192
                190 -> 27
                191 -> 190
                192 -> 83
                193 -> 57
                194 -> 19
                195 -> 62
                196 -> 97
                197 -> 157
                198 -> 35
                199 -> 186
                200 -> 11
                201 -> 250
                202 -> 71
                203 -> 213
                204 -> 67
                205 -> 171
                206 -> 209
                207 -> 75
                208 -> 218
                209 -> 169
                210 -> 32
                211 -> 146
                212 -> 189
                213 -> 86
                214 -> 115
                215 -> 46
                216 -> 132
                217 -> 153
                218 -> 13
                219 -> 147
                220 -> 55
                221 -> 183
                222 -> 52
                223 -> 137
                224 -> 30
                225 -> 4
                226 -> 154
                227 -> 165
                228 -> 127
                229 -> 162
                230 -> 238
                231 -> 7
                232 -> 79
                233 -> 235
                234 -> 253
                235 -> 68
                236 -> 214
                237 -> 2
                238 -> 246
                239 -> 121
                240 -> 210
                241 -> 100
                242 -> 252
                243 -> 94
                244 -> 152
                245 -> 33
                246 -> 254
                247 -> 239
                248 -> 25
                249 -> 201
                250 -> 117
                251 -> 221
                252 -> 138
                253 -> 240
                254 -> 80
                else -> 87
            }
            // The even-position key is the low byte of mixedKey minus the offset, and the
            // odd-position key is the second byte minus the offset. Both are wrapped into 0..255:
            // for example, a low byte of 10 with offset 200 gives -190 + 256 = 66.
            val mixedKey = key xor seed
            var evenKey = (mixedKey and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Each character is XORed with its parity's running key. That key is then rotated
            // right by 3 within 8 bits and XORed with the character just produced. For example,
            // key 9 (00001001) becomes 33 (00100001) before the XOR. As a result, every output
            // depends on all earlier characters of the same parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Stored in the cache before returning, so later calls with an index that maps to the
            // same slot skip the work.
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }
}
