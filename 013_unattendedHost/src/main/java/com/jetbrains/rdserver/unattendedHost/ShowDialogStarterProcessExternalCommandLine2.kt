/*
 * Handles a command-line request to open a dialog on the host. run() compares the requested name
 * with entries from an encoded string table and either opens the plugin manager, opens the
 * settings dialog, passes an action id to the starter, or shows an error. The companion's init
 * block fills the encoded table when the class loads. decodeString then decodes one entry the
 * first time it is needed and caches it, so every lookup in run() and showError() depends on that
 * init having finished. Handled requests return CliResult.OK, and an unknown name returns exit
 * code 1 with the message.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * requestedDialog may be null; a null value matches no branch and ends in showError.
 */
internal class ShowDialogStarterProcessExternalCommandLine2(
  private val requestedDialog: String?,
  private val starter: ShowDialogStarter
) {
  /**
   * Each branch compares the decoded string with requestedDialog using equals. Branches are tested
   * in order until one matches. The three action branches return OK as soon as the id has been
   * handed to the starter.
   */
  suspend fun run(): CliResult = when (requestedDialog) {
    decodeString(-162395730 + -(-28372).toChar().code, -162395730 + -(-1949).toChar().code, STRING_KEY.toInt()) -> showPluginManager()
    decodeString(-162395730 + -(-28370).toChar().code, 162395730 + (-24829).toChar().code, STRING_KEY.toInt()) -> {
      starter.invokeAction(decodeString(-162395730 + -(-28379).toChar().code, -162395730 + -(-7080).toChar().code, STRING_KEY.toInt()))
      CliResult.OK
    }
    decodeString(-162395730 + -(-28371).toChar().code, -162395730 + -(-12839).toChar().code, STRING_KEY.toInt()) -> {
      starter.invokeAction(decodeString(-162395730 + -(-28380).toChar().code, 162395730 + (-15801).toChar().code, STRING_KEY.toInt()))
      CliResult.OK
    }
    decodeString(-162395730 + -(-28373).toChar().code, -162395730 + -(-19740).toChar().code, STRING_KEY.toInt()) -> showSettings()
    decodeString(-162395730 + -(-28377).toChar().code, 162395730 + (-22993).toChar().code, STRING_KEY.toInt()) -> {
      starter.invokeAction(decodeString(-162395730 + -(-28378).toChar().code, -162395730 + -(-23352).toChar().code, STRING_KEY.toInt()))
      CliResult.OK
    }
    else -> showError()
  }

  /**
   * serviceAsync suspends until the ProjectManager service is available, which is why both dialog
   * helpers are suspend functions.
   */
  private suspend fun projectManager() = application.serviceAsync<ProjectManager>()

  @Suppress("DialogTitleCapitalization")
  private suspend fun showPluginManager(): CliResult {
    // The dialog is bound to the default project, so it needs no open project.
    val project = projectManager().defaultProject
    // A new configurable is created on each call, so no UI state carries over between invocations.
    val configurable = PluginManagerConfigurable()
    try {
      ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
    }
    finally {
      // The finally block releases the configurable's UI even if editConfigurable throws, so a
      // failed dialog does not leave its components alive.
      configurable.disposeUIResources()
    }
    return CliResult.OK
  }

  private suspend fun showSettings(): CliResult {
    val project = projectManager().defaultProject
    // The groups are passed to showSettingsDialog as varargs through the spread operator.
    val configurableGroups = ShowSettingsUtilImpl.getConfigurableGroups(project, true)
    ShowSettingsUtil.getInstance().showSettingsDialog(project, *configurableGroups)
    return CliResult.OK
  }

  @Suppress("DialogTitleCapitalization")
  private fun showError(): CliResult {
    // If requestedDialog is null, a decoded fallback string is passed instead, so the message
    // always gets an argument.
    val error = CodeWithMeUnattendedHostBundle.message(
      decodeString(-162395730 + -(-28385).toChar().code, 162395730 + (-14447).toChar().code, STRING_KEY.toInt()),
      requestedDialog ?: decodeString(-162395730 + -(-28384).toChar().code, -162395730 + -(-20377).toChar().code, STRING_KEY.toInt()))
    Messages.showErrorDialog(error, CommonBundle.message(decodeString(-162395730 + -(-28383).toChar().code, -162395730 + -(-17367).toChar().code, STRING_KEY.toInt())))
    // Exit code 1 marks failure for the caller, and the same text shown in the dialog becomes the
    // result's message.
    return CliResult(1, error)
  }
  companion object {
    /**
     * toInt() keeps only the low 32 bits of this Long, and those bits are the key every
     * decodeString call receives.
     */
    private const val STRING_KEY = 68771178790755L

    /**
     * Parallel arrays share one index: the encoded entry and its decoded, cached form. init
     * replaces both arrays with arrays of length 17.
     */
    private var encryptedStrings: Array<String?> = arrayOfNulls(0)
    private var decryptedStrings: Array<String?> = arrayOfNulls(0)

    // Decodes one entry of the string table on first use and caches it.
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // Masking with 0xFFFF keeps the low 16 bits. For example, if the xor gave 0x12340005, the
      // index would be 5. The result must fall below the table size of 17.
      val index = (id xor key xor 0xFFFFC7E0.toInt()) and 0xFFFF
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first char selects a seed from the table below, and any selector
        // above 254 uses the else value.
        val selector = chars[0].code and 0xFF
        val seed = when (selector) {
          0 -> 100
          1 -> 150
          2 -> 115
          3 -> 34
          4 -> 235
          5 -> 223
          6 -> 117
          7 -> 64
          8 -> 87
          9 -> 139
          10 -> 75
          11 -> 140
          12 -> 241
          13 -> 39
          14 -> 251
          15 -> 118
          16 -> 44
          17 -> 209
          18 -> 84
          19 -> 246
          20 -> 205
          21 -> 200
          22 -> 120
          23 -> 171
          24 -> 230
          25 -> 224
          26 -> 19
          27 -> 135
          28 -> 61
          29 -> 88
          30 -> 33
          31 -> 72
          32 -> 159
          33 -> 193
          34 -> 214
          35 -> 0
          36 -> 111
          37 -> 165
          38 -> 186
          39 -> 177
          40 -> 155
          41 -> 198
          42 -> 15
          43 -> 255
          44 -> 197
          45 -> 128
          46 -> 132
          47 -> 148
          48 -> 57
          49 -> 29
          50 -> 121
          51 -> 131
          52 -> 82
          53 -> 73
          54 -> 180
          55 -> 80
          56 -> 147
          57 -> 137
          58 -> 215
          59 -> 16
          60 -> 250
          61 -> 244
          62 -> 156
          63 -> 188
          64 -> 56
          65 -> 6
          66 -> 178
          67 -> 89
          68 -> 191
          69 -> 98
          70 -> 116
          71 -> 5
          72 -> 21
          73 -> 41
          74 -> 58
          75 -> 4
          76 -> 74
          77 -> 216
          78 -> 222
          79 -> 35
          80 -> 170
          81 -> 81
          82 -> 1
          83 -> 199
          84 -> 114
          85 -> 154
          86 -> 242
          87 -> 76
          88 -> 213
          89 -> 232
          90 -> 53
          91 -> 236
          92 -> 152
          93 -> 85
          94 -> 134
          95 -> 18
          96 -> 31
          97 -> 30
          98 -> 101
          99 -> 237
          100 -> 37
          101 -> 249
          102 -> 46
          103 -> 8
          104 -> 175
          105 -> 77
          106 -> 196
          107 -> 145
          108 -> 99
          109 -> 233
          110 -> 194
          111 -> 50
          112 -> 13
          113 -> 169
          114 -> 17
          115 -> 104
          116 -> 71
          117 -> 195
          118 -> 25
          119 -> 32
          120 -> 162
          121 -> 174
          122 -> 91
          123 -> 247
          124 -> 38
          125 -> 146
          126 -> 11
          127 -> 59
          128 -> 54
          129 -> 157
          130 -> 127
          131 -> 106
          132 -> 90
          133 -> 225
          134 -> 179
          135 -> 83
          136 -> 226
          137 -> 69
          138 -> 173
          139 -> 238
          140 -> 94
          141 -> 172
          142 -> 192
          143 -> 48
          144 -> 78
          145 -> 210
          146 -> 107
          147 -> 47
          148 -> 66
          149 -> 126
          150 -> 221
          151 -> 96
          152 -> 220
          153 -> 40
          154 -> 182
          155 -> 201
          156 -> 161
          157 -> 187
          158 -> 49
          159 -> 245
          160 -> 253
          161 -> 151
          162 -> 248
          163 -> 20
          164 -> 160
          165 -> 60
          166 -> 113
          167 -> 65
          168 -> 86
          169 -> 26
          170 -> 3
          171 -> 243
          172 -> 93
          173 -> 164
          174 -> 212
          175 -> 9
          176 -> 163
          177 -> 229
          178 -> 231
          179 -> 153
          180 -> 68
          181 -> 105
          182 -> 45
          183 -> 67
          184 -> 129
          185 -> 51
          186 -> 167
          187 -> 189
          188 -> 123
          189 -> 168
          190 -> 234
          191 -> 130
          192 -> 55
          193 -> 110
          194 -> 185
          195 -> 63
          196 -> 228
          197 -> 22
          198 -> 14
          199 -> 143
          200 -> 24
          201 -> 218
          202 -> 207
          203 -> 141
          204 -> 23
          205 -> 103
          206 -> 202
          207 -> 136
          208 -> 227
          209 -> 27
          210 -> 181
          211 -> 184
          212 -> 211
          213 -> 42
          214 -> 79
          215 -> 92
          216 -> 183
          217 -> 204
          218 -> 239
          219 -> 208
          220 -> 176
          221 -> 124
          222 -> 7
          223 -> 43
          224 -> 12
          225 -> 102
          226 -> 70
          227 -> 122
          228 -> 206
          229 -> 125
          230 -> 254
          231 -> 217
          232 -> 133
          233 -> 108
          234 -> 36
          235 -> 28
          236 -> 252
          237 -> 190
          238 -> 240
          239 -> 138
          240 -> 144
          241 -> 119
          242 -> 203
          243 -> 158
          244 -> 52
          245 -> 109
          246 -> 112
          247 -> 166
          248 -> 10
          249 -> 2
          250 -> 95
          251 -> 149
          252 -> 62
          253 -> 219
          254 -> 142
          else -> 97
        }
        // Bits 0–7 of salt xor key feed evenKey and bits 8–15 feed oddKey, each reduced by seed
        // and wrapped into 0..255. For example, a byte of 10 with seed 100 gives -90, and adding
        // 256 makes it 166.
        val keyBits = salt xor key
        var evenKey = (keyBits and 0xFF) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = (keyBits.ushr(8) and 0xFF) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated within a
        // byte and mixed with the char just decoded. For example, evenKey 1 becomes 32 before that
        // xor. Because of this, the chars must be processed from first to last.
        for (position in chars.indices) {
          val parity = position % 2
          val ch = chars[position]
          if (parity == 0) {
            chars[position] = (ch.code xor evenKey).toChar()
            evenKey = (evenKey shl 5 or evenKey.ushr(3) xor chars[position].code) and 0xFF
          }
          else {
            chars[position] = (ch.code xor oddKey).toChar()
            oddKey = (oddKey shl 5 or oddKey.ushr(3) xor chars[position].code) and 0xFF
          }
        }
        // The result is interned and cached, so later calls with the same index skip decoding and
        // return the same instance.
        decryptedStrings[index] = String(chars).intern()
      }
      // The !! cannot fail here, because the slot was either already set or filled just above.
      return decryptedStrings[index]!!
    }
    // Unpacks the length-prefixed string table from its two packed parts.
    init {
      // The table holds at most 17 entries. Both parts write into it through the shared count, so
      // more chunks than that would overflow the array.
      val table = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      // position starts at -1 so that the increment at the top of the loop moves to the first char
      // of the chunk. On later passes, the same increment steps past the length char.
      var position = -1
      var key = 100
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Each char is xored with the key combined with a mask, and the mask cycles through
          // seven values by position.
          val mask = when (j % 7) {
            0 -> 36
            1 -> 118
            2 -> 13
            3 -> 2
            4 -> 100
            5 -> 49
            else -> 64
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        position += chunkLength
        // If data remains, the char at position gives the length of the next chunk.
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // When the second part is finished, the filled table is published and a fresh decoded
        // cache of the same size replaces the old one.
        if (secondPart) {
          encryptedStrings = table
          decryptedStrings = arrayOfNulls(17)
          break
        }
        // The second part restarts with its own data, first chunk length and key. count is not
        // reset, so its entries follow those of the first part.
        data = ""
        length = data.length
        chunkLength = 2
        position = -1
        key = 73
        secondPart = true
      }
    }
  }
}
