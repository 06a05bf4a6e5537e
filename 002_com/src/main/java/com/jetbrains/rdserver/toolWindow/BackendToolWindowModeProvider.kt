/*
 * Decides how a backend tool window is extracted for a client project session, as a
 * ToolWindowExtractorMode. getBackendToolWindowMode tries sources in a fixed order: a registry
 * override parsed by getForcedMode, a ViewModel extractor's mode, a matching
 * ToolWindowExtractorEP, a ViewModelToolWindowFactory check, and finally getDefaultMode's id
 * table. After that it turns unsupported modes into DISABLE for controller sessions. Every id and
 * registry key compared here comes from decodeString, which decodes an entry of the table built in
 * the init block and caches the interned result in decodedStrings.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  /**
   * A null id gives DISABLE. Otherwise the elvis chain stops at the first non-null source, and its
   * last branch never yields null, so mode is always set. For example, with a registry override
   * for this id set to MIRROR, MIRROR wins even when an extractor or extension point also names
   * this id.
   */
  fun getBackendToolWindowMode(id: @NlsSafe String?, session: ClientProjectSession): ToolWindowExtractorMode {
    var mode: ToolWindowExtractorMode
    if (id == null) mode =
      ToolWindowExtractorMode.DISABLE
    else {
      mode = getForcedMode(id) ?:
             // Prefer to grab a custom mode for a ViewModel extractor, rather than checking if it's a VM TW
             findViewModelExtractor(id, session)?.mode ?:
             ToolWindowExtractorEP.EP_NAME.findFirstSafe { ep: ToolWindowExtractorEP -> ep.id == id }?.mode ?:
             if (findToolWindowFactory(id) is ViewModelToolWindowFactory) ToolWindowExtractorMode.PER_CLIENT else getDefaultMode(id, session)
    }

    //Do not support anything else, but safe tool windows and ViewModel in a pure Controller mode
    if (session.isController && mode.isUnsupported) {
      // This runs after every source, the registry override included, so any mode whose
      // isUnsupported is true becomes DISABLE when the session is a controller.
      mode = ToolWindowExtractorMode.DISABLE
    }

    return mode
  }

  /**
   * Ids are checked in a fixed order and the first match wins. Checks that ignore the session come
   * first, then those that depend on the app session. When the app session is a controller, that
   * branch always returns, so the last three checks and UNSUPPORTED are reached only for
   * non-controller app sessions.
   */
  private fun getDefaultMode(id: @NlsSafe String, session: ClientProjectSession): ToolWindowExtractorMode {
    // toInt keeps the low 32 bits of the Long. The same mask goes into every decodeString call in
    // this method, where it is xored into both the slot and the seed.
    val mask = 56354471094024L.toInt()
    if (id == decodeString(205193295, -205201779, mask)) return ToolWindowExtractorMode.MIRROR
    if (id == decodeString(205193292, -205201038, mask)) return ToolWindowExtractorMode.MIRROR

    if (id == decodeString(205193293, 205203775, mask)) return ToolWindowExtractorMode.MIRROR
    if (id == decodeString(205193290, 205210222, mask)) return ToolWindowExtractorMode.MIRROR
    if (id == decodeString(205193291, -205206269, mask)) return ToolWindowExtractorMode.FALLBACK
    if (id == decodeString(205193288, 205195676, mask)) return ToolWindowExtractorMode.DISABLE

    val appSession = session.appSession

    if (appSession.isController) {
      // The registry flag picks PROJECTOR_INSTANCING over PER_CLIENT for this id.
      if (id == decodeString(205193289, 205205471, mask)) return if (Registry.`is`(decodeString(205193286, 205218580, mask))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.PER_CLIENT
      if (id == decodeString(205193287, -205222660, mask) && !Registry.`is`(decodeString(205193284, -205222960, mask))) return ToolWindowExtractorMode.MIRROR
      if (id == decodeString(205193285, 205208833, mask) && !BackendDebuggerHost.useLuxDebugger(appSession)) return ToolWindowExtractorMode.FALLBACK

      // Any id not matched above falls to PROJECTOR_STEALING, so a controller app session never
      // gets UNSUPPORTED from this method.
      return if (id == decodeString(205193282, 205216959, mask))
        (if (Registry.`is`(decodeString(205193283, 205218107, mask))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.FALLBACK)
      else ToolWindowExtractorMode.PROJECTOR_STEALING
    }
    else {
      // This id gets MIRROR only while its registry flag is on. Otherwise it falls through to the
      // checks below.
      if (id == decodeString(205193280, 205206268, mask)&&Registry.`is`(decodeString(205193281, 205211532, mask))) return ToolWindowExtractorMode.MIRROR
    }

    if (id == decodeString(205193310, -205218110, mask)) return ToolWindowExtractorMode.MIRROR
    if (id == decodeString(205193311, 205225731, mask)) return ToolWindowExtractorMode.PER_CLIENT
    if (id == decodeString(205193308, 205209072, mask)) return ToolWindowExtractorMode.PER_CLIENT

    return ToolWindowExtractorMode.UNSUPPORTED
  }

  /**
   * True only when id equals one of two decoded strings. Kotlin == calls equals, so the match does
   * not depend on interning.
   */
  fun isSafeToolWindow(id : @NlsSafe String) : Boolean{
    val mask = 113849624911676L.toInt()
    return id == decodeString(-1368164245, -1368193225, mask) || id == decodeString(-1368164242, -1368171947, mask)
  }

  /**
   * Reads a registry value shaped as id=MODE entries separated by ';'. Example: "A = MIRROR;B"
   * with id A splits into "A = MIRROR" and "B". The first part becomes "A" and "MIRROR" after
   * trimming, so MIRROR is returned, while "B" has no '=' and is skipped. An empty value returns
   * null at once.
   */
  private fun getForcedMode(id: @NlsSafe String): ToolWindowExtractorMode? {
    val registryValue = Registry.stringValue(decodeString(2115218377, -2115226659, 62506774269082L.toInt()))
    if (registryValue.isEmpty()) return null
    val definitions = registryValue.split(';')
    for (definition in definitions) {
      // limit = 2 leaves any further '=' inside the mode part, where valueOf then rejects it.
      val split = definition.split('=', limit = 2)
      if (split.size != 2) continue

      val (registryId, registryMode) = split.map { it.trim() }
      if (id != registryId) continue

      // valueOf matches enum constant names exactly and is case-sensitive. A bad name is logged
      // and the loop goes on, so a later valid entry for the same id can still be returned; the
      // first valid match wins.
      try {
        return ToolWindowExtractorMode.valueOf(registryMode)
      }
      catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
      }
    }
    return null
  }

  @SuppressWarnings("SpellCheckingInspection")
  fun getSupportedToolWindowsList(): @NlsSafe String {
    // Returns the bundle message for one of two keys, chosen by whether the platform is CLion or
    // AppCode.
    val mask = 85864199790806L.toInt()
    if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) {
      return SplitBackendBundle.message(decodeString(-786397305, 786368223, mask))
    } else {
     return SplitBackendBundle.message(decodeString(-786397304, 786382567, mask))
    }
  }

  /**
   * The slot is (index xor mask xor 0x2746) and 0xFFFF, and it must fall inside the 25-entry
   * arrays. The decoded string is cached per slot, so later calls with the same slot return the
   * stored string without decoding again.
   */
  private fun decodeString(index: Int, seed: Int, mask: Int): String {
    val slot = (index xor mask xor 0x2746) and 0xFFFF
    if (decodedStrings[slot] == null) {
      // The table entry must be non-null and non-empty, since ch[0] is read next.
      var ch = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first char selects a value from this fixed table. That value is then
      // subtracted from both seed bytes below.
      val hash = when (ch[0].code and 0xFF) {
        0 -> 206
        1 -> 46
        2 -> 99
        3 -> 113
        4 -> 224
        5 -> 150
        6 -> 131
        7 -> 169
        8 -> 161
        9 -> 241
        10 -> 81
        11 -> 51
        12 -> 223
        13 -> 107
        14 -> 230
        15 -> 103
        16 -> 86
        17 -> 95
        18 -> 235
        19 -> 116
        20 -> 174
        21 -> 243
        22 -> 90
        23 -> 42
        24 -> 63
        25 -> 31
        26 -> 45
        27 -> 108
        28 -> 15
        29 -> 232
        30 -> 80
        31 -> 84
        32 -> 65
        33 -> 201
        34 -> 14
        35 -> 37
        36 -> 239
        37 -> 181
        38 -> 234
        39 -> 191
        40 -> 98
        41 -> 157
        42 -> 141
        43 -> 233
        44 -> 194
        45 -> 154
        46 -> 123
        47 -> 27
        48 -> 153
        49 -> 2
        50 -> 208
        51 -> 145
        52 -> 199
        53 -> 179
        54 -> 184
        55 -> 250
        56 -> 129
        57 -> 118
        58 -> 251
        59 -> 225
        60 -> 41
        61 -> 119
        62 -> 222
        63 -> 186
        64 -> 58
        65 -> 185
        66 -> 25
        67 -> 192
        68 -> 227
        69 -> 68
        70 -> 200
        71 -> 210
        72 -> 29
        73 -> 247
        74 -> 120
        75 -> 160
        76 -> 190
        77 -> 12
        78 -> 228
        79 -> 177
        80 -> 16
        81 -> 231
        82 -> 255
        83 -> 156
        84 -> 127
        85 -> 237
        86 -> 100
        87 -> 240
        88 -> 207
        89 -> 1
        90 -> 23
        91 -> 168
        92 -> 117
        93 -> 22
        94 -> 197
        95 -> 171
        96 -> 88
        97 -> 28
        98 -> 137
        99 -> 10
        100 -> 148
        101 -> 74
        102 -> 121
        103 -> 135
        104 -> 79
        105 -> 218
        106 -> 20
        107 -> 94
        108 -> 102
        109 -> 60
        110 -> 104
        111 -> 30
        112 -> 55
        113 -> 209
        114 -> 59
        115 -> 17
        116 -> 142
        117 -> 44
        118 -> 246
        119 -> 134
        120 -> 50
        121 -> 36
        122 -> 146
        123 -> 101
        124 -> 115
        125 -> 136
        126 -> 3
        127 -> 248
        128 -> 11
        129 -> 9
        130 -> 62
        131 -> 164
        132 -> 221
        133 -> 138
        134 -> 83
        135 -> 54
        136 -> 172
        137 -> 33
        138 -> 163
        139 -> 21
        140 -> 143
        141 -> 69
        142 -> 217
        143 -> 89
        144 -> 149
        145 -> 85
        146 -> 32
        147 -> 72
        148 -> 144
        149 -> 53
        150 -> 182
        151 -> 76
        152 -> 213
        153 -> 180
        154 -> 204
        155 -> 211
        156 -> 229
        157 -> 26
        158 -> 39
        159 -> 6
        160 -> 57
        161 -> 96
        162 -> 132
        163 -> 159
        164 -> 47
        165 -> 92
        166 -> 254
        167 -> 238
        168 -> 147
        169 -> 7
        170 -> 189
        171 -> 158
        172 -> 8
        173 -> 165
        174 -> 78
        175 -> 167
        176 -> 38
        177 -> 112
        178 -> 215
        179 -> 242
        180 -> 56
        181 -> 124
        182 -> 87
        183 -> 70
        184 -> 13
        185 -> 170
        186 -> 219
        187 -> 126
        188 -> 43
        189 -> 203
        190 -> 109
        191 -> 111
        192 -> 125
        193 -> 245
        194 -> 176
        195 -> 166
        196 -> 64
        197 -> 61
        198 -> 128
        199 -> 220
        200 -> 40
        201 -> 253
        202 -> 97
        203 -> 236
        204 -> 187
        205 -> 155
        206 -> 75
        207 -> 82
        208 -> 139
        209 -> 49
        210 -> 5
        211 -> 77
        212 -> 66
        213 -> 105
        214 -> 193
        215 -> 205
        216 -> 173
        217 -> 226
        218 -> 216
        219 -> 151
        220 -> 202
        221 -> 122
        222 -> 52
        223 -> 35
        224 -> 178
        225 -> 162
        226 -> 188
        227 -> 48
        228 -> 18
        229 -> 71
        230 -> 110
        231 -> 93
        232 -> 24
        233 -> 133
        234 -> 183
        235 -> 114
        236 -> 73
        237 -> 214
        238 -> 0
        239 -> 198
        240 -> 252
        241 -> 195
        242 -> 4
        243 -> 175
        244 -> 67
        245 -> 34
        246 -> 244
        247 -> 212
        248 -> 196
        249 -> 130
        250 -> 140
        251 -> 91
        252 -> 249
        253 -> 152
        254 -> 106
        else -> 19
      }
      // The seed xored with the mask gives two starting keys: off1 from its low byte and off2 from
      // the next byte, each minus hash and wrapped into 0..255. Example: with low 16 bits 0x1234
      // and hash 0x40, off1 = 0x34 - 0x40 = -12 → 244, and off2 = 0x12 - 0x40 = -46 → 210.
      var s1 = seed xor mask
      var off1 = s1 and 0xFF
      off1 = off1 - hash
      if (off1 < 0) {
        off1 += 256
      }
      s1 = (s1 and 0xFFFF) ushr 8
      var off2 = s1 - hash
      if (off2 < 0) {
        off2 += 256
      }
      // Even indices use off1 and odd ones off2. After each char, its key is rotated right by 3
      // within 8 bits and xored with the char just produced, so each output depends on all earlier
      // chars of the same parity and decoding has to run front to back.
      for (idx in ch.indices) {
        if (idx % 2 == 0) {
          ch[idx] = ch[idx].code.xor(off1).toChar()
          off1 = ((off1 ushr 3) or (off1 shl 5)).xor(ch[idx].code) and 0xFF
        } else {
          ch[idx] = ch[idx].code.xor(off2).toChar()
          off2 = ((off2 ushr 3) or (off2 shl 5)).xor(ch[idx].code) and 0xFF
        }
      }
      // Interned so equal ids share one instance, and stored so later calls skip decoding.
      decodedStrings[slot] = String(ch).intern()
    }
    return decodedStrings[slot]!!
  }

  /**
   * Filled once by the init block, indexed by the slot computed in decodeString.
   */
  private val encryptedStrings: Array<String?>
  /**
   * A parallel cache of the same size. Each entry is null until its slot is first decoded.
   */
  private val decodedStrings: Array<String?>

  // Fills the table read by decodeString from two packed segments of length-prefixed chunks
  init {
    // The size matches decodedStrings. count is the next free slot.
    val strings = arrayOfNulls<String>(25)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = 7
    var position = -1
    var key = 6
    var secondPart = false
    // position starts at -1 so the increment skips the leading length char. Each chunk of
    // chunkLength chars is decoded, then the char right after it gives the next chunk's length.
    // For example, a first chunk occupies [0, 7), position becomes 7, data[7] sets chunkLength,
    // and the next pass starts at 8.
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var j = 0
      do {
        val xorKey = when (j % 7) {
          0 -> 44
          1 -> 84
          2 -> 111
          3 -> 82
          4 -> 27
          5 -> 123
          else -> 98
        }
        // Each char is xored with the segment key xored with a constant that repeats every seven
        // chars.
        chars[j] = (chars[j].code xor (key xor xorKey)).toChar()
        j++
      } while (j < chars.size)
      strings[count++] = String(chars).intern()
      position += chunkLength
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      // When the first segment runs out, the loop switches to the second with key 10 and a first
      // chunk length of '1'.code (49). When the second runs out, the loop ends.
      if (secondPart) break
      data = ""
      dataLength = data.length
      chunkLength = '1'.code
      position = -1
      key = 10
      secondPart = true
    }
    encryptedStrings = strings
    decodedStrings = arrayOfNulls(25)
  }
}
