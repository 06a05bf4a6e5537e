/*
 * Works out which highlighters to drop and which to add when one highlighter sequence replaces
 * another. It walks two THighlighterIterator cursors in step and compares the start, end and text
 * attribute keys of their current items. calculateDiff returns the two lists, and toList drains
 * one iterator and then disposes it. The textAttributesKeys extension attaches a key array to a
 * RangeHighlighter, and a private lookup with a small cache supplies the assertion message.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

/**
 * Returns (removed, added). The first list holds old items to drop and the second holds new items
 * to create; items that match exactly in both sequences appear in neither list. Both iterators are
 * consumed by the call.
 */
public fun <TOld: Any, TNew: Any> calculateDiff(
    old: THighlighterIterator<TOld>,
    iterator: THighlighterIterator<TNew>
): Pair<List<TOld>, List<TNew>> {
    val removed = mutableListOf<TOld>()
    val added = mutableListOf<TNew>()
    // Each pass advances at least one cursor, so the loop ends once both iterators are exhausted.
    while (!old.atEnd() || !iterator.atEnd()) {
        // An old item that starts before the current new item has no partner and is removed, and
        // so is every old item left once the new side ends. Example: old [0,5) against new [2,4)
        // removes [0,5) here because 0 < 2.
        while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
            removed.add(old.current)
            old.advance()
        }
        // A new item is added while the current old item ends past it, or once the old side is
        // exhausted. Example: old [0,10) against new [0,3) adds [0,3) because 10 > 3. The next
        // pass then removes [0,10), since the new side has ended.
        while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
            added.add(iterator.current)
            iterator.advance()
        }
        // The comparison below needs a current item on both sides, so it is skipped while either
        // side has run out.
        if (old.atEnd() || iterator.atEnd()) continue

        // A pair with the same start, the same end and equal key arrays is kept. Arrays.equals
        // counts two null arrays as equal, but a null array never equals a non-null one.
        if (
            old.start == iterator.start &&
            old.end == iterator.end &&
            Arrays.equals(old.textAttributesKeys, iterator.textAttributesKeys)
        ) {
            // same range
        }
        else {
            // different range or different keys
            removed.add(old.current)
            // A mismatched pair is replaced as a unit: the old item is dropped and the new one is
            // recreated.
            added.add(iterator.current)
        }
        // Both cursors move past the pair that was just compared, whether it matched or not.
        iterator.advance()
        old.advance()
    }

    // The message lambda runs only when the assertion is enabled and fails.
    assert(
        old.atEnd() && iterator.atEnd(),
        { decodeString(474080190 + 29391, 474080190 + 7992, 50546995997178L.toInt()) }
    )

    return removed to added
}

/**
 * Extension properties cannot have a backing field, so the key array is read and written through
 * the userData() delegate.
 */
var RangeHighlighter.textAttributesKeys:
    Array<TextAttributesKey>? by userData()

/**
 * Collects every remaining item in iteration order. The finally block disposes the iterator even
 * if current or advance throws, so the iterator cannot be reused afterwards.
 */
fun <T: Any> THighlighterIterator<T>.toList(): List<T> {
    val result = mutableListOf<T>()

    try {
        while (!this.atEnd()) {
            result.add(this.current)
            this.advance()
        }
    } finally {
        dispose()
    }

    return result
}

/**
 * Both arrays have seven slots, so decodeString works only for an index from 0 to 6.
 */
private val encodedStrings = arrayOfNulls<String>(7)
/**
 * Filled lazily by decodeString and shared across calls, so each index is decoded only once.
 */
private val decodedStrings = arrayOfNulls<String>(7)

// Decodes an encrypted string constant and caches the result by index.
private fun decodeString(key1: Int, key2: Int, id: Int): String {
    // The index is the low 16 bits of key1 xor id xor a fixed mask.
    val index = (key1 xor id xor 0xFFFFFF75.toInt()) and 0xFFFF
    if (decodedStrings[index] == null) {
        val string = encodedStrings[index]!!
        val chars = string.toCharArray()
        // The low byte of the first stored character selects a per-string offset from the table
        // below.
        val offset = when (chars[0].code and 0xFF) {
            0 -> 31
            1 -> 70
            2 -> 54
            3 -> 132
            4 -> 250
            5 -> 154
            6 -> 239
            7 -> 129
            8 -> 88
            9 -> 13
            10 -> 94
            11 -> 29
            12 -> 108
            13 -> 205
            14 -> 59
            15 -> 168
            16 -> 244
            17 -> 97
            18 -> 208
            19 -> 74
            20 -> 242
            21 -> 135
            22 -> 220
            23 -> 51
            24 -> 209
            25 -> 254
            26 -> 115
            27 -> 91
            28 -> 215
            29 -> 169
            30 -> 170
            31 -> 174
            32 -> 160
            33 -> 158
            34 -> 35
            35 -> 225
            36 -> 236
            37 -> 39
            38 -> 206
            39 -> 211
            40 -> 9
            41 -> 196
            42 -> 155
            43 -> 182
            44 -> 50
            45 -> 102
            46 -> 106
            47 -> 218
            48 -> 216
            49 -> 55
            50 -> 171
            51 -> 73
            52 -> 112
            53 -> 212
            54 -> 68
            55 -> 226
            56 -> 27
            57 -> 247
            58 -> 181
            59 -> 30
            60 -> 3
            61 -> 207
            62 -> 223
            63 -> 4
            64 -> 53
            65 -> 165
            66 -> 233
            67 -> 99
            68 -> 121
            69 -> 243
            70 -> 210
            71 -> 201
            72 -> 232
            73 -> 138
            74 -> 117
            75 -> 198
            76 -> 11
            77 -> 67
            78 -> 28
            79 -> 16
            80 -> 255
            81 -> 69
            82 -> 90
            83 -> 103
            84 -> 185
            85 -> 34
            86 -> 173
            87 -> 47
            88 -> 142
            89 -> 23
            90 -> 24
            91 -> 17
            92 -> 78
            93 -> 159
            94 -> 148
            95 -> 40
            96 -> 197
            97 -> 149
            98 -> 104
            99 -> 20
            100 -> 200
            101 -> 85
            102 -> 37
            103 -> 110
            104 -> 248
            105 -> 48
            106 -> 136
            107 -> 2
            108 -> 238
            109 -> 237
            110 -> 46
            111 -> 191
            112 -> 253
            113 -> 36
            114 -> 57
            115 -> 145
            116 -> 164
            117 -> 124
            118 -> 114
            119 -> 131
            120 -> 175
            121 -> 84
            122 -> 65
            123 -> 52
            124 -> 157
            125 -> 249
            126 -> 231
            127 -> 230
            128 -> 5
            129 -> 6
            130 -> 176
            131 -> 190
            132 -> 1
            133 -> 92
            134 -> 246
            135 -> 33
            136 -> 64
            137 -> 93
            138 -> 42
            139 -> 80
            140 -> 214
            141 -> 139
            142 -> 178
            143 -> 12
            144 -> 75
            145 -> 123
            146 -> 195
            147 -> 96
            148 -> 137
            149 -> 62
            150 -> 163
            151 -> 179
            152 -> 116
            153 -> 126
            154 -> 172
            155 -> 229
            156 -> 111
            157 -> 8
            158 -> 71
            159 -> 83
            160 -> 81
            161 -> 188
            162 -> 79
            163 -> 43
            164 -> 134
            165 -> 227
            166 -> 66
            167 -> 219
            168 -> 224
            169 -> 166
            170 -> 144
            171 -> 122
            172 -> 204
            173 -> 98
            174 -> 202
            175 -> 234
            176 -> 213
            177 -> 251
            178 -> 147
            179 -> 162
            180 -> 87
            181 -> 143
            182 -> 189
            183 -> 146
            184 -> 221
            185 -> 89
            186 -> 86
            187 -> 252
            188 -> 228
            189 -> 222
            190 -> 7
            191 -> 76
            192 -> 130
            193 -> 107
            194 -> 101
            195 -> 10
            196 -> 60
            197 -> 56
            198 -> 15
            199 -> 186
            200 -> 161
            201 -> 245
            202 -> 156
            203 -> 82
            204 -> 22
            205 -> 199
            206 -> 14
            207 -> 72
            208 -> 192
            209 -> 187
            210 -> 113
            211 -> 25
            212 -> 63
            213 -> 184
            214 -> 177
            215 -> 61
            216 -> 133
            217 -> 100
            218 -> 45
            219 -> 152
            220 -> 41
            221 -> 58
            222 -> 49
            223 -> 119
            224 -> 32
            225 -> 241
            226 -> 127
            227 -> 109
            228 -> 235
            229 -> 128
            230 -> 194
            231 -> 193
            232 -> 217
            233 -> 38
            234 -> 44
            235 -> 125
            236 -> 0
            237 -> 153
            238 -> 203
            239 -> 77
            240 -> 141
            241 -> 140
            242 -> 151
            243 -> 167
            244 -> 180
            245 -> 21
            246 -> 150
            247 -> 19
            248 -> 183
            249 -> 18
            250 -> 240
            251 -> 95
            252 -> 118
            253 -> 26
            254 -> 105
            else -> 120
        }
        val mixed = key2 xor id
        // The even key is the low byte of key2 xor id minus the offset, wrapped into 0..255.
        // Example: a low byte of 10 with an offset of 31 gives -21, which becomes 235.
        var evenKey = (mixed and 0xFF) - offset
        if (evenKey < 0) {
            evenKey += 256
        }
        // The odd key is built the same way from the second byte of key2 xor id.
        var oddKey = ((mixed and 0xFFFF) ushr 8) - offset
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions each use their own running key, including position 0.
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // The key rotates right by 3 within 8 bits and is then mixed with the character
                // just produced. Each step therefore depends on all earlier characters at the same
                // parity.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xFF
            }
            else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xFF
            }
        }

        // The result is interned and cached, so later calls with the same index return the same
        // instance without running the loop again.
        decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
}
