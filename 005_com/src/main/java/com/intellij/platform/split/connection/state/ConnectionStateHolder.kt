/*
 * Keeps a connection state as a replayed shared flow and lets only allowed moves through. Callers
 * send a new state with publishState into a private changes flow. A coroutine started at
 * construction checks each change against the current value with isValidTransition and, if it is
 * accepted, emits it into state. A second coroutine passes every value of state to the subclass's
 * onStateChanged. Log and error texts are rebuilt at run time from a masked table by unpackStrings
 * and decryptString and cached after first use. While the shared tag is null, publishState neither
 * logs nor emits.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Subclasses supply the scope, which owns both collector coroutines started in init, so cancelling
 * it stops validation and the onStateChanged callbacks.
 */
abstract class ConnectionStateHolder(protected val scope: CoroutineScope) {
  /**
   * Replay of one means any new collector, and every call to first(), sees the latest accepted
   * state at once; the extra buffer of ten lets emits run ahead of slow collectors before they
   * suspend.
   */
  protected val state: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow(REPLAY_COUNT, BUFFER_CAPACITY)
  /**
   * Each read wraps the same flow in a fresh read-only view, so outside code can observe the state
   * but cannot emit into it.
   */
  val sharedState: SharedFlow<ConnectionStateKind>
    get() = state.asSharedFlow()

  /**
   * Holds requested states that have not been validated yet; only the collector in init moves them
   * into state.
   */
  private val changes: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow(REPLAY_COUNT, BUFFER_CAPACITY)

  companion object {
    // One replayed value is what lets state.first() act as "current state" in awaitState and
    // isValidTransition.
    private const val REPLAY_COUNT = 1
    private const val BUFFER_CAPACITY = 10

    // Encrypted string table and the cache of already decrypted entries
    private val encryptedStrings: Array<String?> = unpackStrings()
    // Holds one decoded entry per slot of the nine-slot table, filled lazily by decryptString.
    private val decryptedStrings: Array<String?> = arrayOfNulls(9)

    private val log = logger<Companion>()

    // Emitted in init before any collector starts, so the flow is never empty when first() is
    // called on it.
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    // Shared by every instance through the companion; a null value turns off publishState and the
    // debug logging.
    @JvmStatic
    var tag: String? = ""

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(9)
      // The returned count is the next free slot, so the second call appends after the entries
      // written by the first.
      val count = unpackChunks("", 14, 85, strings, 0)
      unpackChunks("", 34, 32, strings, count)
      return strings
    }

    // Splits length-prefixed chunks out of the data and unmasks each chunk with the given key.
    private fun unpackChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Walks the data one chunk at a time. The first chunk's length comes from firstLength; each
      // later chunk is preceded by one character whose code is its length.
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // Each character is XORed with key mixed with one of seven slot masks picked by its
          // position. For example, index 9 uses slot 9 % 7 = 2.
          chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        // Writing to count++ fills consecutive slots; more than nine chunks across both calls
        // would overrun the table.
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return count
        }
        // Reads the next chunk's length from the data itself, then steps past that length
        // character.
        length = data[position].code
        position++
      }
    }

    // Only slots 0 to 6 can occur because callers pass index % 7; slot 6 takes the else branch.
    private fun chunkMask(slot: Int): Int = when (slot) {
      0 -> 108
      1 -> 62
      2 -> 120
      3 -> 74
      4 -> 119
      5 -> 123
      else -> 99
    }

    // Decrypts a table entry on first use; the first character selects the offset of the rolling keys.
    private fun decryptString(indexSeed: Int, keySeed: Int, salt: Int): String {
      // The seeds and salt are folded to a 16-bit slot number, which must fall in 0..8 or the
      // array access throws. The toInt() calls at the call sites keep only the low 32 bits of
      // their long salts.
      val index = (indexSeed xor salt xor 0xffffbed3.toInt()) and 0xffff
      // Once a slot is decoded, the same interned string is returned without repeating the work.
      val cached = decryptedStrings[index]
      if (cached != null) {
        return cached
      }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first stored character picks the offset subtracted from both rolling
      // keys.
      val offset = keyOffset(chars[0].code and 0xff)
      val mixed = keySeed xor salt
      // The low byte of keySeed xor salt seeds the key for even positions. Subtracting the offset
      // may go negative; adding 256 wraps it back into 0..255, so a byte of 10 with offset 30
      // gives 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // The second byte of the same mix seeds the key for odd positions, wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by three bits inside one byte, then mixed with the character
          // just decoded, so every output character depends on all earlier ones in its parity
          // chain. For example, key 1 rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interning makes repeated decodes of equal text share one instance before the text is
      // stored in the cache.
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }

    // The table maps selector values 0 to 254 explicitly; 255 and anything else take the else
    // branch.
    private fun keyOffset(selector: Int): Int = when (selector) {
      0 -> 155
      1 -> 216
      2 -> 129
      3 -> 128
      4 -> 152
      5 -> 244
      6 -> 80
      7 -> 159
      8 -> 160
      9 -> 96
      10 -> 114
      11 -> 92
      12 -> 200
      13 -> 219
      14 -> 34
      15 -> 254
      16 -> 61
      17 -> 166
      18 -> 14
      19 -> 82
      20 -> 28
      21 -> 77
      22 -> 148
      23 -> 210
      24 -> 147
      25 -> 44
      26 -> 35
      27 -> 199
      28 -> 95
      29 -> 227
      30 -> 211
      31 -> 214
      32 -> 123
      33 -> 242
      34 -> 197
      35 -> 58
      36 -> 176
      37 -> 198
      38 -> 192
      39 -> 202
      40 -> 54
      41 -> 0
      42 -> 139
      43 -> 49
      44 -> 27
      45 -> 20
      46 -> 98
      47 -> 203
      48 -> 12
      49 -> 189
      50 -> 137
      51 -> 172
      52 -> 135
      53 -> 188
      54 -> 235
      55 -> 115
      56 -> 16
      57 -> 7
      58 -> 64
      59 -> 174
      60 -> 84
      61 -> 39
      62 -> 233
      63 -> 205
      64 -> 250
      65 -> 201
      66 -> 70
      67 -> 31
      68 -> 247
      69 -> 104
      70 -> 74
      71 -> 246
      72 -> 164
      73 -> 99
      74 -> 45
      75 -> 212
      76 -> 42
      77 -> 156
      78 -> 238
      79 -> 51
      80 -> 85
      81 -> 76
      82 -> 11
      83 -> 232
      84 -> 102
      85 -> 181
      86 -> 124
      87 -> 249
      88 -> 119
      89 -> 100
      90 -> 68
      91 -> 1
      92 -> 93
      93 -> 15
      94 -> 134
      95 -> 94
      96 -> 2
      97 -> 169
      98 -> 185
      99 -> 149
      100 -> 255
      101 -> 22
      102 -> 97
      103 -> 146
      104 -> 217
      105 -> 23
      106 -> 141
      107 -> 240
      108 -> 206
      109 -> 17
      110 -> 105
      111 -> 21
      112 -> 145
      113 -> 248
      114 -> 179
      115 -> 48
      116 -> 220
      117 -> 165
      118 -> 117
      119 -> 103
      120 -> 30
      121 -> 90
      122 -> 175
      123 -> 118
      124 -> 228
      125 -> 75
      126 -> 6
      127 -> 53
      128 -> 57
      129 -> 32
      130 -> 190
      131 -> 133
      132 -> 144
      133 -> 209
      134 -> 56
      135 -> 101
      136 -> 121
      137 -> 33
      138 -> 226
      139 -> 224
      140 -> 55
      141 -> 116
      142 -> 109
      143 -> 125
      144 -> 113
      145 -> 177
      146 -> 215
      147 -> 230
      148 -> 67
      149 -> 89
      150 -> 241
      151 -> 47
      152 -> 222
      153 -> 88
      154 -> 43
      155 -> 237
      156 -> 178
      157 -> 4
      158 -> 253
      159 -> 50
      160 -> 59
      161 -> 140
      162 -> 153
      163 -> 138
      164 -> 86
      165 -> 62
      166 -> 132
      167 -> 126
      168 -> 221
      169 -> 107
      170 -> 143
      171 -> 60
      172 -> 157
      173 -> 213
      174 -> 162
      175 -> 40
      176 -> 79
      177 -> 196
      178 -> 236
      179 -> 122
      180 -> 106
      181 -> 91
      182 -> 251
      183 -> 29
      184 -> 208
      185 -> 10
      186 -> 136
      187 -> 108
      188 -> 194
      189 -> 225
      190 -> 9
      191 -> 19
      192 -> 25
      193 -> 37
      194 -> 187
      195 -> 167
      196 -> 186
      197 -> 218
      198 -> 13
      199 -> 131
      200 -> 66
      201 -> 182
      202 -> 110
      203 -> 161
      204 -> 46
      205 -> 151
      206 -> 163
      207 -> 130
      208 -> 234
      209 -> 195
      210 -> 207
      211 -> 83
      212 -> 41
      213 -> 170
      214 -> 173
      215 -> 180
      216 -> 150
      217 -> 65
      218 -> 154
      219 -> 158
      220 -> 36
      221 -> 171
      222 -> 63
      223 -> 168
      224 -> 69
      225 -> 72
      226 -> 8
      227 -> 111
      228 -> 183
      229 -> 245
      230 -> 5
      231 -> 184
      232 -> 223
      233 -> 87
      234 -> 142
      235 -> 3
      236 -> 78
      237 -> 81
      238 -> 191
      239 -> 231
      240 -> 26
      241 -> 193
      242 -> 18
      243 -> 112
      244 -> 52
      245 -> 204
      246 -> 120
      247 -> 73
      248 -> 71
      249 -> 252
      250 -> 229
      251 -> 127
      252 -> 239
      253 -> 24
      254 -> 243
      else -> 38
    }
  }

  init {
    // tryEmit succeeds here because no collector exists yet and replay holds one value. Emitting
    // before launching means the change validator's first() always finds a current state.
    state.tryEmit(initialState)
    // Validates incoming changes against the current state before publishing them
    scope.launch {
      // Changes are handled one at a time, so a change is checked against the state left by the
      // previous accepted change.
      changes.collect { newState ->
        if (isValidTransition(state.first(), newState)) {
          // Rejected changes are dropped silently; only accepted ones reach state and
          // onStateChanged.
          state.emit(newState)
        }
      }
    }
    scope.launch {
      // Because of replay, onStateChanged also receives the initial NotConnected value.
      state.collect { onStateChanged(it) }
    }
    // The check runs in each constructor; it reads the shared tag at that moment.
    if (tag == null) {
      ConnectionState.setTag("")
    }
  }

  abstract suspend fun terminate(exitCode: Int, message: String?)

  abstract suspend fun onStateChanged(state: ConnectionStateKind)

  /**
   * Used as the prefix of every debug and error message from this holder.
   */
  abstract val label: String

  /**
   * Returns once the change is queued, not once it is validated. Call awaitState or collect
   * sharedState to see the outcome.
   */
  suspend fun publishState(state: ConnectionStateKind) {
    if (tag != null && log.isDebugEnabled) log.debug(label + decryptString(-1025890504, -1025899638, 15982599182826L.toInt()) + state)
    if (tag != null) changes.emit(state)
  }

  /**
   * Returns the replayed latest state without suspending, since init always emits an initial
   * value.
   */
  suspend fun awaitState(): ConnectionStateKind {
    return state.first()
  }

  /**
   * Returns true to accept, false to drop a repeat of the current kind. Moves marked illegal are
   * logged as errors but still return true, so they are published. Any move into NotConnected, or
   * out of Terminated to another kind, throws.
   */
  private fun isValidTransition(
    currentValue: ConnectionStateKind,
    newValue: ConnectionStateKind,
  ): Boolean {
    if (tag != null && log.isDebugEnabled) log.debug("$label${decryptString(-2084645570, 2084645075, 112607537228783L.toInt())}$currentValue${decryptString(-2084645569, 2084655925, 112607537228783L.toInt())}$newValue")
    // The current state is the outer key and the requested state the inner one. For example,
    // NotConnected accepts only Connecting without an error log, and Connecting to Connected is
    // accepted quietly.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Declined -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> logIllegalTransition(currentValue, newValue)
      }
      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        is ConnectionStateKind.Connected -> true
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.NotConnected,
        is ConnectionStateKind.Connecting,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined -> failTerminated(currentValue, newValue)
        is ConnectionStateKind.Terminated -> false
      }
    }
  }

  /**
   * error() throws IllegalStateException inside the changes collector, which ends that launched
   * coroutine, so later changes are no longer moved into state.
   */
  private fun failNotConnected(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    error("${decryptString(-789560633, 789567088, 114130955533328L.toInt())}$currentState${decryptString(-789560634, 789549199, 114130955533328L.toInt())}$newState")
  }

  /**
   * Logs at error level and returns true, so the caller treats the logged move as accepted.
   */
  private fun logIllegalTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    log.error("${decryptString(1218102008, 1218096486, 125051049704493L.toInt())}$currentState${decryptString(1218102011, -1218113358, 125051049704493L.toInt())}$newState")
    return true
  }

  /**
   * Throws from the changes collector just like failNotConnected, so Terminated can only be left
   * by throwing.
   */
  private fun failTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    error("${decryptString(-521696498, 521675497, 12928373241306L.toInt())}$currentState${decryptString(-521696500, 521689413, 12928373241306L.toInt())}$newState")
  }
}
