/*
 * Turns a simple new-item popup panel into a remote UI control model. It walks the Swing tree,
 * converts each component, and picks the first text box and the first tree grid from the result.
 * Enter in the text box and a double-click on the grid run the panel's apply action. With a grid
 * of two or more top-level rows, up and down shortcuts on the text box move the selection with
 * wrap-around. The companion object holds an encoded string table, filled once in its initializer,
 * and a lazily filled cache read by decodeString, which supplies the fallback label's bundle key.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions

import javax.swing.JComponent

internal class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
    /**
     * Returns, in order of preference: the grid with navigation wired up, placed in a vertical
     * grid under the text box; the bare grid when no text box exists; the text box alone; or a
     * message label when neither was found.
     */
    override fun convert(
        component: NewItemSimplePopupPanel,
        trackOptions: TrackOptions,
        lifetime: Lifetime
    ): BeControl {
        // The Swing tree is walked depth-first and each JComponent's converted model is flattened
        // into its descendants. This is a lazy sequence, so each terminal search below runs the
        // traversal and conversion again.
        val descendants =
            TreeTraverse.descendantsDfs(component) { it.components.filterIsInstance<JComponent>().asSequence() }
                .map { it.toBeModel(trackOptions, lifetime).descendants() }
                .flatten()

        // Only the first text box found gets the inner-border validation style. If there is none,
        // the ?. chain skips the style and textBox stays null.
        val textBox = descendants.filterIsInstance<BeTextBox>().firstOrNull().also {
            it?.validationStyle?.set(ValidationStyle.InnerBorder)
        }
        val treeGrid = descendants.filterIsInstance<BeTreeGrid>().firstOrNull()

        // Enter runs the panel's apply action with a null argument. The control returned here, not
        // the raw text box, is what the later shortcuts extend and what the layout places.
        val shortcutTextBox = if (textBox != null) {
            textBox.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) { component.applyAction.consume(null) }
        } else null

        // The size check keeps grids with zero or one top-level child out of this branch. With two
        // or more, for example three, the grid gets navigation and a double-click action.
        val content = if (treeGrid != null && treeGrid.fakeRoot.children.size !in setOf(0, 1)) {

                // Without a text box there is nothing to attach the navigation shortcuts to
                if (shortcutTextBox == null) return treeGrid

                // Keeps the row picked by the shortcuts below in view.
                treeGrid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

                // The line list is taken once, here, so the shortcuts act only on the lines that
                // exist at conversion time.
                val lines = treeGrid.descendantsOfType(BeTreeGridLine::class.java).toList()

                // Up moves the selection one line back and wraps from the first line to the last.
                // With 3 lines and index 0 selected, index 2 becomes selected. If no line is
                // selected, indexOfFirst gives -1 and nothing changes.
                val shortcutUp = shortcutTextBox.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
                    val selected = lines.indexOfFirst { it.isSelected.value }
                    if (selected >= 0) {
                        lines[selected].isSelected.value = false
                        lines[if (selected == 0) lines.lastIndex else selected - 1].isSelected.value = true
                    }
                }
                // Down is attached to the up-shortcut wrapper and mirrors it. With 3 lines and
                // index 2 selected, the selection wraps to 0; with no selection nothing changes.
                shortcutUp.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
                    val selected = lines.indexOfFirst { it.isSelected.value }
                    if (selected >= 0) {
                        lines[selected].isSelected.value = false
                        lines[if (selected == lines.lastIndex) 0 else selected + 1].isSelected.value = true
                    }
                }

                // Double-clicking the grid runs the same apply action as Enter.
                val shortcutMouse = treeGrid.withDoubleClick(lifetime) { component.applyAction.consume(null) }

                // Text box on the first row, grid on the second.
                verticalGrid {
                    row { shortcutTextBox }
                    row { shortcutMouse }
                }
            } else {
                shortcutTextBox
            }

        // Reached when no text box was found and the grid was missing or had at most one top-level
        // child. Shows a SplitBackendBundle message whose key comes from decodeString.
        return content ?: label(SplitBackendBundle.message(decodeString(-458220720 - -3308, 458220720 - 16142, 41635871166048L.toInt())))
    }

    companion object {
        /**
         * Encoded strings indexed by slot, filled by the initializer and read by decodeString.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Per-slot cache of decoded strings, sized like the encoded table. A null entry means that
         * slot has not been decoded yet.
         */
        private val decodedStrings: Array<String?>

        /**
         * Splits data into length-prefixed segments and XORs each char with key combined with the
         * segmentMask of its position modulo 7. Each result is interned and stored in the next of
         * the 11 slots.
         */
        init {
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var segmentLength = 9
            var offset = -1
            var key = 16
            var secondPass = false
            // Each segment is prefixed by its length; the first segment's length is given above
            while (true) {
                // Since offset starts at -1, this increment moves it onto the first char of the
                // segment. On later rounds it steps past the length char read below.
                offset++
                val chars = data.substring(offset, offset + segmentLength).toCharArray()
                var index = 0
                do {
                    // For example, at index 8 the mask comes from position 1, because 8 % 7 = 1.
                    chars[index] = (chars[index].code xor (key xor segmentMask(index % 7))).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                offset += segmentLength
                if (offset < data.length) {
                    segmentLength = data[offset].code
                    continue
                }
                // Once the first data is used up, a second pass runs with its own data, a first
                // segment length of 2 and key 48. When that pass ends too, the loop stops.
                if (secondPass) break
                secondPass = true
                data = ""
                segmentLength = 2
                offset = -1
                key = 48
            }
            encryptedStrings = strings
            decodedStrings = arrayOfNulls(11)
        }

        /**
         * Seven masks, one per position modulo 7, combined with key by the initializer.
         */
        private fun segmentMask(position: Int): Int = when (position) {
            0 -> 88
            1 -> 50
            2 -> 83
            3 -> 123
            4 -> 27
            5 -> 40
            else -> 65
        }

        // Decodes the string stored in the slot picked by id and salt, caching the result
        private fun decodeString(id: Int, seed: Int, salt: Int): String {
            // The slot is the low 16 bits of id xor salt xor a fixed constant, and it must fall
            // inside the 11-entry tables.
            val slot = (id xor salt xor 0xffffa658.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded char selects the shift that both running keys
                // start from.
                val shift = charShift(chars[0].code and 0xff)
                val mixed = seed xor salt
                // Takes the low byte of seed xor salt minus shift, wrapped into 0..255. For
                // example, a low byte of 10 with a shift of 32 gives -22, which becomes 234.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Does the same with the second byte of seed xor salt.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each char is decoded,
                // its key is rotated right by 3 within 8 bits and XORed with that decoded char, so
                // each output depends on all earlier chars of the same parity. For example, a key
                // of 1 rotates to 32 before the XOR.
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot return the same instance
                // without decoding again.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }

        /**
         * Maps a byte from 0 to 254 to a shift value. Every other input, including 255, gets the
         * else value.
         */
        private fun charShift(value: Int): Int = when (value) {
            0 -> 152
            1 -> 228
            2 -> 32
            3 -> 88
            4 -> 65
            5 -> 1
            6 -> 10
            7 -> 50
            8 -> 219
            9 -> 149
            10 -> 124
            11 -> 250
            12 -> 47
            13 -> 192
            14 -> 214
            15 -> 100
            16 -> 201
            17 -> 206
            18 -> 246
            19 -> 31
            20 -> 92
            21 -> 51
            22 -> 120
            23 -> 224
            24 -> 17
            25 -> 234
            26 -> 146
            27 -> 204
            28 -> 126
            29 -> 197
            30 -> 169
            31 -> 236
            32 -> 142
            33 -> 87
            34 -> 147
            35 -> 117
            36 -> 107
            37 -> 49
            38 -> 122
            39 -> 5
            40 -> 230
            41 -> 4
            42 -> 85
            43 -> 243
            44 -> 109
            45 -> 96
            46 -> 200
            47 -> 158
            48 -> 188
            49 -> 29
            50 -> 181
            51 -> 111
            52 -> 255
            53 -> 239
            54 -> 193
            55 -> 178
            56 -> 66
            57 -> 24
            58 -> 185
            59 -> 220
            60 -> 113
            61 -> 245
            62 -> 132
            63 -> 116
            64 -> 226
            65 -> 183
            66 -> 194
            67 -> 215
            68 -> 235
            69 -> 127
            70 -> 221
            71 -> 25
            72 -> 216
            73 -> 28
            74 -> 9
            75 -> 84
            76 -> 48
            77 -> 0
            78 -> 156
            79 -> 8
            80 -> 119
            81 -> 157
            82 -> 104
            83 -> 252
            84 -> 162
            85 -> 207
            86 -> 203
            87 -> 61
            88 -> 138
            89 -> 95
            90 -> 205
            91 -> 238
            92 -> 139
            93 -> 148
            94 -> 196
            95 -> 41
            96 -> 98
            97 -> 254
            98 -> 248
            99 -> 191
            100 -> 75
            101 -> 3
            102 -> 78
            103 -> 154
            104 -> 44
            105 -> 11
            106 -> 82
            107 -> 141
            108 -> 54
            109 -> 90
            110 -> 16
            111 -> 80
            112 -> 12
            113 -> 35
            114 -> 213
            115 -> 97
            116 -> 247
            117 -> 56
            118 -> 74
            119 -> 30
            120 -> 23
            121 -> 42
            122 -> 211
            123 -> 165
            124 -> 106
            125 -> 2
            126 -> 76
            127 -> 94
            128 -> 133
            129 -> 218
            130 -> 39
            131 -> 208
            132 -> 79
            133 -> 99
            134 -> 86
            135 -> 144
            136 -> 217
            137 -> 166
            138 -> 125
            139 -> 163
            140 -> 253
            141 -> 241
            142 -> 134
            143 -> 209
            144 -> 73
            145 -> 151
            146 -> 52
            147 -> 176
            148 -> 140
            149 -> 174
            150 -> 153
            151 -> 195
            152 -> 222
            153 -> 83
            154 -> 6
            155 -> 19
            156 -> 40
            157 -> 135
            158 -> 210
            159 -> 249
            160 -> 251
            161 -> 77
            162 -> 103
            163 -> 43
            164 -> 33
            165 -> 105
            166 -> 72
            167 -> 38
            168 -> 110
            169 -> 173
            170 -> 89
            171 -> 69
            172 -> 55
            173 -> 45
            174 -> 130
            175 -> 59
            176 -> 225
            177 -> 121
            178 -> 189
            179 -> 175
            180 -> 137
            181 -> 15
            182 -> 71
            183 -> 63
            184 -> 232
            185 -> 223
            186 -> 182
            187 -> 21
            188 -> 184
            189 -> 212
            190 -> 136
            191 -> 91
            192 -> 101
            193 -> 67
            194 -> 62
            195 -> 155
            196 -> 115
            197 -> 145
            198 -> 34
            199 -> 26
            200 -> 93
            201 -> 180
            202 -> 177
            203 -> 229
            204 -> 114
            205 -> 150
            206 -> 20
            207 -> 240
            208 -> 118
            209 -> 13
            210 -> 170
            211 -> 53
            212 -> 36
            213 -> 242
            214 -> 233
            215 -> 128
            216 -> 27
            217 -> 46
            218 -> 70
            219 -> 186
            220 -> 60
            221 -> 190
            222 -> 227
            223 -> 168
            224 -> 58
            225 -> 159
            226 -> 179
            227 -> 202
            228 -> 22
            229 -> 37
            230 -> 68
            231 -> 231
            232 -> 237
            233 -> 172
            234 -> 57
            235 -> 131
            236 -> 108
            237 -> 81
            238 -> 18
            239 -> 187
            240 -> 198
            241 -> 14
            242 -> 129
            243 -> 244
            244 -> 112
            245 -> 123
            246 -> 7
            247 -> 161
            248 -> 171
            249 -> 160
            250 -> 64
            251 -> 199
            252 -> 143
            253 -> 164
            254 -> 167
            else -> 102
        }
    }
}
