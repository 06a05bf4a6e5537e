/*
 * Keeps the port forwarding tab's UI state in step with per-client port events by implementing the
 * listener callbacks and applying each change to the matching ForwardedPortUiData in the shared
 * PortForwardingTabState. Every callback first drops ports that ForwardedPortUtil reports as
 * non-user TCP ports. It then uses findForwardedPortUiDataForPort to locate the row in the
 * reverse, exposed or direct list. Additions create rows bound to the updater's lifetime, removals
 * delete them, and property callbacks write into the row's observable properties. Log text comes
 * from a companion string table that is decoded on demand and cached per slot.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Listens for forwarded port lifecycle and property changes and applies them to [state].
 */
class PortForwardingTabStateUpdater(
    private val lifetime: Lifetime,
    private val state: PortForwardingTabState,
) : PerClientPortListener {

    /**
     * Shared by all instances: the string table and the logger are built once, when the class is
     * first used.
     */
    companion object {
        // Strings are stored encoded and decoded on first use
        private val encodedStrings: Array<String?>
        /**
         * Cache of decoded text, indexed by the same slot as encodedStrings; a slot stays null
         * until decodeString first asks for it.
         */
        private val decodedStrings = arrayOfNulls<String>(13)

        /**
         * The second unpack call starts at the index the first call returned, so the two groups
         * fill consecutive slots of one array.
         */
        init {
            val unpacked = arrayOfNulls<String>(13)
            val count = unpackStrings("", 8, 77, unpacked, 0)
            unpackStrings("", 13, 90, unpacked, count)
            encodedStrings = unpacked
        }

        private val logger = Logger.getInstance(Companion::class.java)

        /**
         * Splits length-prefixed chunks out of [data], unmasks them and stores them into [target] from [start].
         * Returns the next free index of [target].
         */
        private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // count is the next free slot in target and is returned so callers can chain further
            // unpack calls.
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                // Each chunk is cut from offset for length chars; after the first chunk, the
                // length comes from the single char that precedes each chunk.
                val chars = data.substring(offset, offset + length).toCharArray()
                for (index in chars.indices) {
                    // The mask cycles through seven positions, so chunkMask only ever receives 0
                    // to 6.
                    chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
                }
                // Interning makes repeated equal strings share one instance.
                target[count++] = String(chars).intern()
                offset += length
                // Ends once the read position reaches or passes the end of data, returning the
                // next free index.
                if (offset >= data.length) return count
                length = data[offset].code
                offset++
            }
        }

        /**
         * A fixed mask per position in a seven-step cycle, used only by unpackStrings.
         */
        private fun chunkMask(position: Int): Int = when (position) {
            0 -> 52
            1 -> 11
            2 -> 47
            3 -> 92
            4 -> 50
            5 -> 101
            else -> 16
        }

        /**
         * Lazily decodes one table entry and caches it, so later calls with the same slot return
         * the cached string without repeating the work.
         */
        private fun decodeString(slotKey: Int, seedKey: Int, methodKey: Int): String {
            // The slot comes from xoring two of the keys with a constant and keeping the low 16
            // bits; it must land inside the 13-entry tables, or the array access throws.
            val slot = (slotKey xor methodKey xor 0x6e84) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The first char's low byte picks a seed through the substitution table, and that
                // seed is subtracted from both starting keys.
                val seed = substitution(chars[0].code and 0xff)
                val mixed = seedKey xor methodKey
                // A negative difference wraps into 0..255; for example, a low byte of 10 and a
                // seed of 30 give -20, which becomes 236.
                var evenKey = (mixed and 0xff) - seed
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - seed
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys, so each key advances only on
                // every second char.
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // The key is rotated right by 3 within eight bits and then mixed with the
                        // char just produced; for example, a key of 1 rotates to 32 before the
                        // xor.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    }
                    else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            // The non-null assertion holds because the branch above fills the slot whenever it was
            // empty.
            return decodedStrings[slot]!!
        }

        /**
         * Maps each byte value 0..254 to a fixed byte, and any other input to a default;
         * decodeString only ever passes a masked 0..255 value.
         */
        private fun substitution(value: Int): Int = when (value) {
            0 -> 212
            1 -> 20
            2 -> 93
            3 -> 43
            4 -> 159
            5 -> 203
            6 -> 1
            7 -> 161
            8 -> 168
            9 -> 146
            10 -> 118
            11 -> 225
            12 -> 91
            13 -> 101
            14 -> 239
            15 -> 200
            16 -> 117
            17 -> 31
            18 -> 90
            19 -> 145
            20 -> 174
            21 -> 199
            22 -> 136
            23 -> 58
            24 -> 65
            25 -> 153
            26 -> 211
            27 -> 241
            28 -> 188
            29 -> 0
            30 -> 62
            31 -> 52
            32 -> 166
            33 -> 119
            34 -> 49
            35 -> 218
            36 -> 252
            37 -> 66
            38 -> 175
            39 -> 236
            40 -> 172
            41 -> 180
            42 -> 98
            43 -> 250
            44 -> 48
            45 -> 115
            46 -> 77
            47 -> 85
            48 -> 84
            49 -> 150
            50 -> 25
            51 -> 209
            52 -> 23
            53 -> 237
            54 -> 128
            55 -> 64
            56 -> 167
            57 -> 56
            58 -> 107
            59 -> 11
            60 -> 46
            61 -> 246
            62 -> 222
            63 -> 2
            64 -> 138
            65 -> 110
            66 -> 137
            67 -> 149
            68 -> 127
            69 -> 76
            70 -> 255
            71 -> 57
            72 -> 144
            73 -> 71
            74 -> 95
            75 -> 61
            76 -> 3
            77 -> 240
            78 -> 120
            79 -> 247
            80 -> 224
            81 -> 73
            82 -> 108
            83 -> 35
            84 -> 78
            85 -> 176
            86 -> 103
            87 -> 19
            88 -> 55
            89 -> 18
            90 -> 12
            91 -> 187
            92 -> 254
            93 -> 42
            94 -> 59
            95 -> 123
            96 -> 193
            97 -> 190
            98 -> 30
            99 -> 182
            100 -> 227
            101 -> 33
            102 -> 50
            103 -> 223
            104 -> 230
            105 -> 100
            106 -> 163
            107 -> 125
            108 -> 177
            109 -> 170
            110 -> 109
            111 -> 7
            112 -> 126
            113 -> 197
            114 -> 94
            115 -> 92
            116 -> 129
            117 -> 102
            118 -> 122
            119 -> 143
            120 -> 15
            121 -> 191
            122 -> 9
            123 -> 132
            124 -> 183
            125 -> 233
            126 -> 216
            127 -> 83
            128 -> 235
            129 -> 210
            130 -> 41
            131 -> 207
            132 -> 148
            133 -> 75
            134 -> 68
            135 -> 248
            136 -> 157
            137 -> 215
            138 -> 97
            139 -> 214
            140 -> 47
            141 -> 179
            142 -> 151
            143 -> 69
            144 -> 8
            145 -> 5
            146 -> 147
            147 -> 204
            148 -> 251
            149 -> 162
            150 -> 121
            151 -> 202
            152 -> 133
            153 -> 54
            154 -> 171
            155 -> 234
            156 -> 13
            157 -> 232
            158 -> 79
            159 -> 139
            160 -> 173
            161 -> 192
            162 -> 67
            163 -> 74
            164 -> 45
            165 -> 51
            166 -> 158
            167 -> 4
            168 -> 219
            169 -> 130
            170 -> 131
            171 -> 96
            172 -> 29
            173 -> 53
            174 -> 87
            175 -> 206
            176 -> 213
            177 -> 63
            178 -> 185
            179 -> 14
            180 -> 194
            181 -> 154
            182 -> 243
            183 -> 164
            184 -> 86
            185 -> 245
            186 -> 112
            187 -> 16
            188 -> 189
            189 -> 208
            190 -> 37
            191 -> 99
            192 -> 40
            193 -> 17
            194 -> 238
            195 -> 178
            196 -> 44
            197 -> 36
            198 -> 106
            199 -> 249
            200 -> 104
            201 -> 111
            202 -> 253
            203 -> 114
            204 -> 231
            205 -> 229
            206 -> 160
            207 -> 116
            208 -> 186
            209 -> 205
            210 -> 72
            211 -> 228
            212 -> 27
            213 -> 89
            214 -> 113
            215 -> 226
            216 -> 165
            217 -> 155
            218 -> 24
            219 -> 22
            220 -> 81
            221 -> 152
            222 -> 34
            223 -> 242
            224 -> 244
            225 -> 142
            226 -> 169
            227 -> 217
            228 -> 32
            229 -> 141
            230 -> 195
            231 -> 21
            232 -> 80
            233 -> 70
            234 -> 105
            235 -> 88
            236 -> 39
            237 -> 38
            238 -> 221
            239 -> 28
            240 -> 201
            241 -> 124
            242 -> 82
            243 -> 134
            244 -> 60
            245 -> 198
            246 -> 10
            247 -> 26
            248 -> 196
            249 -> 6
            250 -> 156
            251 -> 220
            252 -> 140
            253 -> 184
            254 -> 181
            else -> 135
        }
    }

    /**
     * Adds a row for a newly reported port unless the tab is saving or the port already has a row.
     */
    override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
        val isDebugForwardedPort = ForwardedPortUtil.isNonUserTcpPort(port)
        if (isDebugForwardedPort) return
        // While the tab state reports that it is saving, incoming additions are ignored rather
        // than appended.
        if (state.isSaving) {
            return
        }

        // A port already present, matched by object or by target port number, is not added a
        // second time.
        val existingForwardedPort = findForwardedPortUiDataForPort(port)
        if (existingForwardedPort != null) {
            return
        }

        // The new row is bound to this updater's lifetime, not to the port's.
        val portUiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
        state.addForwardedPort(portUiData)
    }

    /**
     * Removes the port's row; when no row matches, it logs and leaves the state unchanged.
     */
    override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
        val isDebugForwardedPort = ForwardedPortUtil.isNonUserTcpPort(port)
        if (isDebugForwardedPort) return

        val forwardedPort = findForwardedPortUiDataForPort(port)
        if (forwardedPort == null) {
            logger.info(decodeString(2067891390 - 4021, 2067891390 - 28752, 6633497369483L.toInt()))
            return
        }
        state.removeForwardedPort(forwardedPort)
    }

    override fun nameChanged(
        session: ClientAppSession,
        port: ForwardedPort,
        oldName: String?,
        newName: String?,
    ) {
        // The property callbacks share one shape: skip non-user ports, find the row, and return
        // quietly if either the row or the property is absent.
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
        val nameProperty = forwardedPortUiData.nameProperty ?: return
        // A null new name is written as an empty string, so the field is cleared instead of
        // keeping the old value.
        nameProperty.set(newName ?: "")
    }

    override fun descriptionChanged(
        session: ClientAppSession,
        port: ForwardedPort,
        oldDescription: String?,
        newDescription: String?,
    ) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
        val descriptionProperty = forwardedPortUiData.descriptionProperty ?: return
        // A null new description is stored as an empty string.
        descriptionProperty.set(newDescription ?: "")
    }

    override fun iconChanged(
        session: ClientAppSession,
        port: ForwardedPort,
        oldIcon: Icon?,
        newIcon: Icon?,
    ) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        // A null new icon is ignored, so the previous icon stays visible; this differs from the
        // text callbacks, which clear their field.
        if (newIcon == null) return

        val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
        // The icon is held inside the row's status property, not directly on the row.
        val iconProperty = forwardedPortUiData.statusProperty?.icon ?: return
        iconProperty.set(newIcon)
    }

    override fun tooltipChanged(
        session: ClientAppSession,
        port: ForwardedPort,
        oldTooltip: String?,
        newTooltip: String?,
    ) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
        val tooltipProperty = forwardedPortUiData.tooltipProperty ?: return
        // A null tooltip clears the tooltip text.
        tooltipProperty.set(newTooltip ?: "")
    }

    override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
        // Marks the row read-only and shows the reason as its tooltip; a missing row is logged
        // instead.
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val forwardedPortUiData = findForwardedPortUiDataForPort(port)
        if (forwardedPortUiData == null) {
            logger.info(decodeString(894028470 - 11420, -894028470 - -8020, 94369915465881L.toInt()))
            return
        }
        forwardedPortUiData.isReadOnlyProperty.set(true)
        // A null reason still overwrites any earlier tooltip, with an empty string.
        forwardedPortUiData.tooltipProperty.set(reason ?: "")
    }

    /**
     * Puts the exposed URL into the local port value property.
     */
    override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
        // The URL replaces whatever local port value was displayed, so the column shows the URL
        // for exposed ports.
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
        val localPortValueProperty = forwardedPortUiData.localPortValueProperty ?: return
        localPortValueProperty.set(newUrl)
    }

    override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        // Rows for unknown ports are silently skipped; otherwise the row itself rebuilds its
        // state-dependent fields from newState.
        findForwardedPortUiDataForPort(port)?.updateStateDependentData(newState)
    }

    /**
     * Try to find [ForwardedPortUiData] by [ForwardedPort].
     */
    private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
        // The branch order matters: a configuration that is both per-client reversed and exposed
        // is looked up in the reverse list.
        val isReverseForwardedPort = port.configuration.isPerClientReversedForwardedPort()

        val backingList = when {
            isReverseForwardedPort -> state.reverseForwardPorts
            port.configuration.isExposedPort() -> state.exposedPorts
            else -> state.directForwardPorts
        }

        // Returns the first row that either holds an equal ForwardedPort or whose remote port text
        // parses to the port's target number; for example, the text "8080" matches target port
        // 8080, while text that is not a number never matches by number.
        var existingForwardedPort = backingList.firstOrNull {
            val remotePortUiData = it.forwardedPortProperty.value
            (remotePortUiData != null && remotePortUiData == port) ||
                    it.remotePortValueProperty.value?.toIntOrNull() == port.targetPortNumber
        }

        val portName = existingForwardedPort?.getName()
        val forwardedPort = existingForwardedPort?.forwardedPortProperty?.value
        // Every lookup is logged, found or not; when no row matches, the name and port are logged
        // as null.
        logger.info(decodeString(-845270430 - -38057, -845270430 - -22868, 18909895764357L.toInt()) + portName +
                decodeString(-845270430 - -38056, -845270430 - -28059, 18909895764357L.toInt()) + forwardedPort)

        return existingForwardedPort
    }
}
