/*
 * Routes browser queries that arrive as RdCefQuery models to the registered
 * CefMessageRouterHandler instances, suspends until the accepting handler completes its callback,
 * and turns the outcome into an RdCefQueryResponse. Handlers sit in a copy-on-write list that
 * addHandler and removeHandler change only when BackendCefBrowser.handlerFlag() is nonzero. Each
 * in-flight callback is tracked per handler in pendingQueries, always under that map's monitor, so
 * removeHandler and cancelPending can cancel it and handleQuery can drop it when it finishes. Log
 * and cancellation texts are built at runtime by decodeString from tables that the companion
 * initializer fills once.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Delegates query handling to the registered [CefMessageRouterHandler] instances.
 * The first handler that returns `true` from `onQuery` handles the query.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {

  /**
   * Holds two parallel 18-slot arrays: encodedStrings is filled once at class load, and
   * decodedStrings caches each result of decodeString under the same index.
   */
  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(18)
      val count = unpackStrings("", 7, 113, strings, 0)
      // Starts at the count returned by the first call, so the second batch of chunks lands right
      // after the first in the same array.
      unpackStrings("", 17, 104, strings, count)
      encodedStrings = strings
      // Every cache slot starts null and is filled the first time decodeString asks for that
      // index.
      decodedStrings = arrayOfNulls(18)
    }

    // Splits packed data into chunks (each following chunk's length is stored in the char before it)
    // and unmasks every chunk with the given key.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstLength
      var index = -1
      // index starts at -1 and is bumped at the top of each pass. On the first pass the chunk
      // therefore begins at 0, and on later passes the increment steps past the length char read
      // at the end of the previous pass.
      while (true) {
        index++
        val chars = packed.substring(index, index + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The per-character mask repeats every 7 positions within a chunk and is XORed with the
          // caller's key, so the same position in different batches uses different values.
          val mask = when (j % 7) {
            0 -> 105
            1 -> 63
            2 -> 21
            3 -> 93
            4 -> 69
            5 -> 53
            else -> 116
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        index += chunkLength
        // Returns the next free slot, which is start plus the number of chunks stored, so a caller
        // can chain batches.
        if (index >= packed.length) {
          return count
        }
        // The char right after a chunk gives the length of the next chunk as its code value.
        chunkLength = packed[index].code
      }
    }

    // Decodes the string selected by id and key, caching the result.
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The slot comes from XORing id, key and a constant and keeping the low 16 bits. Callers
      // must pass combinations that land in 0..17, or the array access throws.
      val index = (id xor key xor 0x7e9a) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first stored char picks a shift from this table, and 255 falls to
        // the else branch. The char is read before the loop below rewrites it.
        val shift = when (chars[0].code and 0xff) {
          0 -> 60
          1 -> 188
          2 -> 47
          3 -> 54
          4 -> 254
          5 -> 160
          6 -> 152
          7 -> 193
          8 -> 116
          9 -> 26
          10 -> 81
          11 -> 61
          12 -> 72
          13 -> 17
          14 -> 150
          15 -> 44
          16 -> 175
          17 -> 185
          18 -> 215
          19 -> 95
          20 -> 75
          21 -> 132
          22 -> 67
          23 -> 59
          24 -> 3
          25 -> 125
          26 -> 10
          27 -> 31
          28 -> 178
          29 -> 252
          30 -> 194
          31 -> 112
          32 -> 84
          33 -> 242
          34 -> 228
          35 -> 27
          36 -> 250
          37 -> 73
          38 -> 136
          39 -> 239
          40 -> 78
          41 -> 202
          42 -> 151
          43 -> 191
          44 -> 131
          45 -> 216
          46 -> 113
          47 -> 205
          48 -> 0
          49 -> 66
          50 -> 98
          51 -> 49
          52 -> 255
          53 -> 167
          54 -> 231
          55 -> 230
          56 -> 70
          57 -> 77
          58 -> 208
          59 -> 204
          60 -> 79
          61 -> 226
          62 -> 129
          63 -> 161
          64 -> 147
          65 -> 5
          66 -> 154
          67 -> 253
          68 -> 122
          69 -> 240
          70 -> 74
          71 -> 182
          72 -> 169
          73 -> 157
          74 -> 190
          75 -> 62
          76 -> 56
          77 -> 251
          78 -> 7
          79 -> 206
          80 -> 120
          81 -> 233
          82 -> 187
          83 -> 170
          84 -> 201
          85 -> 115
          86 -> 192
          87 -> 140
          88 -> 137
          89 -> 217
          90 -> 48
          91 -> 133
          92 -> 144
          93 -> 15
          94 -> 238
          95 -> 65
          96 -> 220
          97 -> 29
          98 -> 92
          99 -> 148
          100 -> 159
          101 -> 156
          102 -> 52
          103 -> 232
          104 -> 219
          105 -> 195
          106 -> 114
          107 -> 89
          108 -> 174
          109 -> 40
          110 -> 4
          111 -> 222
          112 -> 199
          113 -> 50
          114 -> 166
          115 -> 35
          116 -> 8
          117 -> 211
          118 -> 82
          119 -> 198
          120 -> 180
          121 -> 163
          122 -> 138
          123 -> 68
          124 -> 39
          125 -> 172
          126 -> 80
          127 -> 6
          128 -> 91
          129 -> 179
          130 -> 165
          131 -> 177
          132 -> 109
          133 -> 218
          134 -> 209
          135 -> 223
          136 -> 99
          137 -> 45
          138 -> 142
          139 -> 224
          140 -> 24
          141 -> 207
          142 -> 2
          143 -> 93
          144 -> 162
          145 -> 247
          146 -> 90
          147 -> 57
          148 -> 100
          149 -> 127
          150 -> 196
          151 -> 197
          152 -> 111
          153 -> 184
          154 -> 102
          155 -> 85
          156 -> 126
          157 -> 76
          158 -> 42
          159 -> 12
          160 -> 58
          161 -> 134
          162 -> 234
          163 -> 119
          164 -> 241
          165 -> 86
          166 -> 69
          167 -> 9
          168 -> 200
          169 -> 124
          170 -> 176
          171 -> 106
          172 -> 146
          173 -> 20
          174 -> 183
          175 -> 189
          176 -> 245
          177 -> 25
          178 -> 246
          179 -> 13
          180 -> 181
          181 -> 158
          182 -> 225
          183 -> 237
          184 -> 43
          185 -> 123
          186 -> 153
          187 -> 236
          188 -> 203
          189 -> 55
          190 -> 212
          191 -> 110
          192 -> 71
          193 -> 64
          194 -> 227
          195 -> 118
          196 -> 32
          197 -> 108
          198 -> 28
          199 -> 51
          200 -> 37
          201 -> 221
          202 -> 135
          203 -> 33
          204 -> 143
          205 -> 117
          206 -> 30
          207 -> 18
          208 -> 139
          209 -> 46
          210 -> 121
          211 -> 141
          212 -> 19
          213 -> 243
          214 -> 14
          215 -> 83
          216 -> 210
          217 -> 149
          218 -> 103
          219 -> 244
          220 -> 235
          221 -> 34
          222 -> 145
          223 -> 38
          224 -> 11
          225 -> 155
          226 -> 63
          227 -> 22
          228 -> 23
          229 -> 101
          230 -> 94
          231 -> 87
          232 -> 229
          233 -> 104
          234 -> 1
          235 -> 168
          236 -> 16
          237 -> 53
          238 -> 88
          239 -> 171
          240 -> 186
          241 -> 21
          242 -> 173
          243 -> 128
          244 -> 130
          245 -> 213
          246 -> 96
          247 -> 105
          248 -> 41
          249 -> 36
          250 -> 107
          251 -> 214
          252 -> 248
          253 -> 97
          254 -> 249
          else -> 164
        }
        val mixed = seed xor key
        // Each lane key is one byte of seed xor key minus the shift, wrapped back into 0..255. For
        // example, a byte of 10 with a shift of 60 gives -50, which becomes 206.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even positions use evenKey and odd positions use oddKey. After each char its lane key is
        // rotated right by 3 within 8 bits and XORed with the just-decoded char, so every key
        // depends on all earlier output in its lane. For example, key 1 rotates to 32, and XOR
        // with char code 65 gives 97.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached, so later calls for this slot skip decoding and return the same
        // instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Copy-on-write lets handleQuery iterate a snapshot while handlers are added or removed
   * concurrently, without ConcurrentModificationException.
   */
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  /**
   * MultiMap gives no locking of its own, so every read and write below is wrapped in
   * synchronized(pendingQueries).
   */
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()


  /**
   * Does nothing: the handler list and pending queries are left as they are after dispose.
   */
  override fun dispose(): Unit = Unit

  /**
   * Reports success even when the flag is zero and the handler is not stored. With first set, the
   * handler goes to the front and is asked before all others.
   */
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (BackendCefBrowser.handlerFlag() != 0) {
      if (first) {
        handlers.add(0, handler)
      }
      else {
        handlers.add(handler)
      }
    }
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val stringKey = 26929733072224L
    val handle = BackendCefBrowser.handlerFlag() != 0
    // The handler is taken out of the list before its pending callbacks are cancelled, so no new
    // query can reach it once cancellation begins.
    val removed = handlers.remove(handler)
    if (handle && removed) {
      synchronized(pendingQueries) {
        val queries = pendingQueries[handler]
        for (query in queries) {
          query.cancel(decodeString(288091860+7461,-288091860-24332,stringKey.toInt()))
        }
      }
    }
    // Reflects only whether the list held the handler, whether or not cancellation ran.
    return removed
  }

  /**
   * A null browser or null handler acts as a wildcard. With both null, every tracked callback is
   * cancelled. When the flag is zero the lock is still taken, but nothing is cancelled.
   */
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    val stringKey = 15907592015892L


    val handle = BackendCefBrowser.handlerFlag() != 0
    synchronized(pendingQueries) {
      if (handle) {
        for (entry in pendingQueries.entrySet()) {
          if (handler == null || handler == entry.key) {
            for (query in entry.value) {
              if (browser == null || browser == query.browser) {
                query.cancel(decodeString(-966772320-(-13544).toChar().code,966772320+(-9289).toChar().code,stringKey.toInt()))
              }
            }
          }
        }
      }
    }
  }

  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    // When queryFlag() is nonzero, no handler is consulted and the method falls through to the
    // generic failure at the end.
    val handle = BackendCefBrowser.queryFlag() == 0
    // The message lambda is evaluated only if log decides to write, so the string concatenation
    // costs nothing otherwise.
    log(browser, query) { decodeString(-1815319500+(-21744).toChar().code,1815319500-(-5478).toChar().code, 116610841799125L.toInt())+query.persistent+decodeString(-1815319500+(-21745).toChar().code,-1815188430-(-1173).toChar().code, 116610841799125L.toInt()) + query.request + "" }
    val frame = fromModel(query.frame)

    if (handle) {
      for (handler in handlers) {
        // Each handler gets a fresh callback, so a handler that declines leaves nothing behind to
        // track or cancel.
        val callback = CompletableCefQueryCallback(browser)
        val handled = handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)
        if (handled) {
          log(browser, query) { decodeString(299363880+(-9587).toChar().code,-299363880-(-917).toChar().code,16265340565026L.toInt()) + handler }
          // The callback is registered only after onQuery returns true, so a cancelPending issued
          // while onQuery is still running will not see it.
          synchronized(pendingQueries) { pendingQueries.putValue(handler, callback) }
          val response = try {
            // Suspends until the handler completes the callback or it is cancelled.
            callback.await()
          }
          catch (e: CancellationException) {
            handler.onQueryCanceled(browser, frame, query.queryId)
            log(browser, query) { decodeString(815255400+24907,-815255400-(-23800).toChar().code,55839685103143L.toInt()) }
            throw e
          }
          catch (e: OurCancellationException) {
            handler.onQueryCanceled(browser, frame, query.queryId)
            log(browser, query) { decodeString(-217051920+(-10324).toChar().code,217051920-(-18883).toChar().code,28432466483721L.toInt()) + e.message }
            return RdCefQueryFailure(-1, e.message)
          }
          finally {
            // Runs on success, failure and rethrow alike, so pendingQueries never keeps a finished
            // callback.
            synchronized(pendingQueries) { pendingQueries.remove(handler, callback) }
          }
          log(browser, query) { decodeString(310766970+28025,-310766970-18398,62659588662393L.toInt()) + response }
          return response
        }
      }

      // Reached when every handler in the snapshot returned false from onQuery.
      log(browser, query) { decodeString(1345040340-2504,1345040340+7998,100963141277831L.toInt()) }
    }

    // Failure with code -1 and no message, for the case of no accepting handler or a nonzero
    // queryFlag().
    return RdCefQueryFailure(-1, null)
  }

  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    val stringKey = 82577915893267L
    // forceLog requires a nonzero queryFlag(), while handleQuery only consults handlers when it is
    // zero. Inside the handler loop, logging therefore depends on debug being enabled.
    val forceLog = BackendCefBrowser.queryFlag() != 0
    if (forceLog || LOG.isDebugEnabled) {
      // The line joins decoded separators with the browser identifier, the query id and the
      // supplied message, in that order.
      LOG.debug(decodeString(-1420274520-(-21465).toChar().code,1420274520+(-15791).toChar().code, stringKey.toInt())+browser.identifier+decodeString(-1420274520-(-21464).toChar().code,1420274520+24143, stringKey.toInt()) + query.queryId + decodeString(-1420274520-(-21467).toChar().code,1420274520+30507, stringKey.toInt()) + messageProvider())
    }
  }
}
