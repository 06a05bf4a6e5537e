/*
 * Starts a client session and keeps it open while a caller-supplied action runs. runSession either
 * runs the action in a plain child scope or goes through runSessionLoop. That path resolves the
 * product environment, turns the product's plugin list into descriptors and opens a remote session
 * bound to a LifetimeDefinition, so terminating the lifetime closes the session and clears the
 * disconnect marker. The session factory builds the session through buildSession, whose callbacks
 * query the peer protocol for capabilities, force a disconnect when a check fails and push
 * licensing data back as JSON. Debug messages come from an encoded table that is unpacked once
 * when the object initialises, with each entry decoded on first use.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.session.U
import com.intellij.ide.b.i
import com.intellij.ide.b.U.bE
import com.intellij.ide.b.U.bu
import com.intellij.ide.b.U.bw
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.B.J
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.certificates.CertificateUtils
import com.jetbrains.thinclient.connection.errors.MissingProductException
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.coroutineContext

object SessionLauncher {
  /**
   * Filled once when the object initialises; decodeString reads entries from it by index.
   */
  private val stringTable: Array<String?> = decodeStringTable()
  /**
   * Lazily filled cache of decoded messages with the same 12 slots as stringTable, so any index
   * decodeString computes must fall in 0..11.
   */
  private val stringCache = arrayOfNulls<String>(12)

  private val logger = Logger.getInstance(SessionLauncher::class.java)

  /**
   * Never returns normally: both branches end only by an exception or by cancellation, because the
   * action itself returns Nothing.
   */
  suspend fun runSession(
    connection: ClientSession,
    action: suspend CoroutineScope.() -> Nothing,
  ): Nothing {
    // When the identifier's B() check passes, the action runs inside a managed remote session;
    // otherwise it runs directly in a child coroutine scope.
    if (connection.identifier.B()) {
      runSessionLoop(connection, action)
    }
    else {
      coroutineScope { action() }
    }
  }

  private suspend fun runSessionLoop(
    connection: ClientSession,
    action: suspend CoroutineScope.() -> Nothing,
  ): Nothing {
    val info = connection.identifier
    val settings = connection.settings

    // Fails before any session state is touched if no environment is registered for the key
    // settings.J() gives.
    val environment = Environments[settings.J()] ?: throw MissingProductException(settings)

    val dispatcher = connection.dispatcher

    // Descriptors are built eagerly here, but each one's licensing check runs only when its
    // Producer is invoked.
    val plugins = loadPlugins(dispatcher, settings)

    val session = RemoteSession.getInstance()
    val hostId = connection.identifier.B()
    val disconnectKey = RemoteSessionKeys.disconnectTypeKey

    // Owns the session's lifetime; terminating it in the finally block runs the closing block
    // passed to bracketOrThrow.
    val definition = LifetimeDefinition()
    try {
      val lifetime = definition.lifetime
      // The first block opens the session and the second undoes it, so the session is closed and
      // the user data removed whenever the lifetime ends, including on cancellation.
      val clientSession = lifetime.bracketOrThrow({
        logger.debug { decodeString(936626220 - (-200).toChar().code, 936495150 + (-12429).toChar().code, 99747257039590L.toInt()) }
        // Marks the application as being in this session until the closing block removes the same
        // key.
        application.putUserData(disconnectKey, connection.identifier.B())
        val sessionHostId = info.B()
        // The factory ignores its String argument and builds the session from values captured
        // here, passing the certificate extension read for that extension OID as flsUrl.
        val sessionFactory = { _: String ->
          val extensionOid = com.intellij.platform.split.connection.B.u.i.B().id
          buildSession(dispatcher, settings, environment, plugins, CertificateUtils.readExtension(connection.certificate, extensionOid))
        }
        session.openSession(sessionHostId, sessionFactory)
      }, {
        session.closeSession(hostId)
        application.removeUserData(disconnectKey)
      })

      // The caller's context is captured before switching to IO; elements passed to launch
      // override the scope's, so the action runs with the caller's context elements.
      val callerContext = coroutineContext
      withContext(Dispatchers.IO) {
        launch(callerContext) { action() }
      }

      // Keeps the session open until this coroutine is cancelled, since nothing else here ever
      // resumes it.
      awaitCancellation()
    }
    finally {
      // Runs on cancellation or failure and triggers the closing block, which closes the session
      // by hostId.
      definition.terminate()
    }
  }

  /**
   * Maps each plugin entry to a descriptor and logs each plugin name and then the total count at
   * debug level.
   */
  private fun loadPlugins(protocol: IProtocol, productInfo: J): List<U> = productInfo.B().map { plugin ->
    logger.debug { decodeString(-1008976860 - -4731, -1008976860 - 1835, 97881295699083L.toInt()) + plugin.J() }

    val id = PluginId.getId(plugin.B())

    // The licensed Producer runs a blocking capability query on every call, so invoking it
    // repeatedly queries the peer again each time.
    RemoteSession.createPluginDescriptor(
      displayName = plugin.J(),
      pluginId = id,
      category = plugin.b(),
      vendor = plugin.b(),
      sinceBuild = plugin.N(),
      format = plugin.b(),
      licensed = Producer { checkPluginEnabled(protocol, id) }
    )
  }.also {
    logger.debug { decodeString(-1008976860 - -4730, -1008976860 - 11677, 97881295699083L.toInt()) + it.size }
  }

  /**
   * Blocks the calling thread until the peer answers the strict capability query for this plugin
   * id; it responds to cancellation of that blocking call.
   */
  private fun checkPluginEnabled(protocol: IProtocol, id: PluginId): Boolean = runBlockingCancellable {
    protocol.customServices.hasCapability(
      protocol = protocol,
      capability = PluginEnabledCapability(id.idString),
      strict = true
    )
  }

  /**
   * Chooses between the bw and bu session builders and gives both the same callbacks, plugin list,
   * flsUrl, default project and config directory.
   */
  private fun buildSession(protocol: IProtocol, productInfo: J, environment: i, plugins: List<U>, flsUrl: String): bE {
    val onProjectChecked = { project: Project, result: Boolean -> disconnectIfNeeded(protocol, project, result) }
    val onLicensingFacade = { project: Project, facade: LicensingFacade -> applyLicensingFacade(protocol, project, facade) }

    // Uses the original configuration directory as the base path for both builders.
    val projectBasePath = PathManager.getOriginalConfigDir().toFile()

    // An already-completed future, so consumers get the default project without waiting.
    val remoteProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

    return when {
      // The bw branch needs productInfo.b() true and at least one plugin whose b() equals the
      // added plugin id; if either is missing, bu is used.
      productInfo.b() && productInfo.B().firstOrNull { it.b() == AddedPluginManager.getAddedPluginId() } != null -> {
        bw(environment, productInfo.b(), productInfo.U(), plugins, flsUrl, remoteProject, onProjectChecked, onLicensingFacade, projectBasePath)
      }
      else -> {
        bu(0L, environment, productInfo.startTime(), productInfo.level(), productInfo.U(), productInfo.N(), plugins, flsUrl, remoteProject, onProjectChecked, onLicensingFacade, projectBasePath)
      }
    }
  }

  /**
   * A false result disconnects at once without contacting the peer; a true result still
   * disconnects unless the peer confirms the plugin check capability.
   */
  private fun disconnectIfNeeded(protocol: IProtocol, project: Project, result: Boolean) {
    val accepted = if (result) {
      runBlockingCancellable {
        protocol.customServices.hasCapability(
          protocol = protocol,
          capability = PluginCheckCapability(),
          strict = true
        )
      }
    }
    else false

    if (!accepted) {
      DisconnectHelper.forceDisconnect()
    }
  }

  /**
   * Serialises the facade to JSON and sets it on the host control model's licensingFacadeJson
   * property.
   */
  private fun applyLicensingFacade(protocol: IProtocol, project: Project, facade: LicensingFacade) {
    protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson.set(facade.toJson())
  }

  // Log messages are stored encoded; the table is unpacked once and each entry is decoded on first use.
  private fun decodeStringTable(): Array<String?> {
    // Unpacks two encoded parts into a table of at most 12 entries, in the order found; the count
    // is not checked against the table size.
    val table = arrayOfNulls<String>(12)
    var count = 0
    var packed = ""
    // Each chunk is preceded by a character holding its length; the first chunk's length is set
    // here instead.
    var chunkLength = '/'.code
    var key = 63
    var secondPart = false
    var position = -1
    while (true) {
      position++
      val chars = packed.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        // Mask cycles with period 7 over a chunk's positions and is combined with the current
        // part's key, so equal characters at different positions encode differently.
        val mask = when (index % 7) {
          0 -> 47
          1 -> 10
          2 -> 36
          3 -> 7
          4 -> 120
          5 -> 47
          else -> 18
        }
        // XOR is its own inverse, so applying key xor mask again restores the stored character.
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
      }
      // Entries are interned so equal decoded strings share one instance.
      table[count++] = String(chars).intern()
      position += chunkLength
      // More data remains in the current part, so the next character gives the following chunk's
      // length.
      if (position < packed.length) {
        chunkLength = packed[position].code
        continue
      }
      // Stops after the second part; otherwise it switches to the second part with its own
      // starting chunk length and key 95.
      if (secondPart) break
      packed = ""
      chunkLength = '\u000b'.code
      key = 95
      secondPart = true
      position = -1
    }
    return table
  }

  /**
   * Decodes the entry chosen by first, seed and a constant, using second and seed for the byte
   * keys, and caches the result so later calls return the same interned string.
   */
  private fun decodeString(first: Int, second: Int, seed: Int): String {
    val index = (first xor seed xor 0x7216) and 0xffff
    if (stringCache[index] == null) {
      val chars = stringTable[index]!!.toCharArray()
      // A fixed 256-entry byte table keyed by the low byte of the entry's first stored character
      // supplies the offset subtracted from both keys.
      val shift = when (chars[0].code and 0xff) {
        0 -> 137
        1 -> 73
        2 -> 244
        3 -> 211
        4 -> 185
        5 -> 41
        6 -> 99
        7 -> 25
        8 -> 79
        9 -> 133
        10 -> 186
        11 -> 96
        12 -> 224
        13 -> 163
        14 -> 203
        15 -> 97
        16 -> 171
        17 -> 11
        18 -> 227
        19 -> 0
        20 -> 218
        21 -> 31
        22 -> 239
        23 -> 153
        24 -> 127
        25 -> 229
        26 -> 104
        27 -> 48
        28 -> 206
        29 -> 144
        30 -> 140
        31 -> 146
        32 -> 234
        33 -> 72
        34 -> 243
        35 -> 154
        36 -> 238
        37 -> 192
        38 -> 61
        39 -> 197
        40 -> 9
        41 -> 169
        42 -> 15
        43 -> 182
        44 -> 233
        45 -> 209
        46 -> 184
        47 -> 151
        48 -> 30
        49 -> 245
        50 -> 42
        51 -> 32
        52 -> 36
        53 -> 148
        54 -> 106
        55 -> 24
        56 -> 67
        57 -> 80
        58 -> 26
        59 -> 34
        60 -> 98
        61 -> 35
        62 -> 219
        63 -> 105
        64 -> 115
        65 -> 22
        66 -> 189
        67 -> 59
        68 -> 6
        69 -> 7
        70 -> 84
        71 -> 194
        72 -> 131
        73 -> 109
        74 -> 54
        75 -> 232
        76 -> 136
        77 -> 114
        78 -> 174
        79 -> 82
        80 -> 167
        81 -> 202
        82 -> 13
        83 -> 225
        84 -> 33
        85 -> 92
        86 -> 2
        87 -> 187
        88 -> 43
        89 -> 123
        90 -> 152
        91 -> 147
        92 -> 236
        93 -> 119
        94 -> 93
        95 -> 215
        96 -> 175
        97 -> 4
        98 -> 253
        99 -> 71
        100 -> 222
        101 -> 126
        102 -> 214
        103 -> 150
        104 -> 200
        105 -> 91
        106 -> 63
        107 -> 21
        108 -> 28
        109 -> 130
        110 -> 247
        111 -> 111
        112 -> 162
        113 -> 199
        114 -> 160
        115 -> 75
        116 -> 190
        117 -> 176
        118 -> 46
        119 -> 60
        120 -> 70
        121 -> 38
        122 -> 183
        123 -> 113
        124 -> 223
        125 -> 17
        126 -> 76
        127 -> 249
        128 -> 16
        129 -> 231
        130 -> 135
        131 -> 50
        132 -> 177
        133 -> 125
        134 -> 128
        135 -> 255
        136 -> 5
        137 -> 129
        138 -> 158
        139 -> 12
        140 -> 217
        141 -> 240
        142 -> 251
        143 -> 83
        144 -> 207
        145 -> 246
        146 -> 191
        147 -> 230
        148 -> 77
        149 -> 248
        150 -> 180
        151 -> 86
        152 -> 226
        153 -> 53
        154 -> 142
        155 -> 94
        156 -> 116
        157 -> 87
        158 -> 156
        159 -> 220
        160 -> 195
        161 -> 68
        162 -> 88
        163 -> 138
        164 -> 201
        165 -> 145
        166 -> 3
        167 -> 122
        168 -> 107
        169 -> 179
        170 -> 173
        171 -> 90
        172 -> 40
        173 -> 62
        174 -> 74
        175 -> 196
        176 -> 100
        177 -> 56
        178 -> 51
        179 -> 29
        180 -> 47
        181 -> 170
        182 -> 134
        183 -> 157
        184 -> 121
        185 -> 19
        186 -> 8
        187 -> 27
        188 -> 44
        189 -> 95
        190 -> 143
        191 -> 212
        192 -> 65
        193 -> 141
        194 -> 1
        195 -> 89
        196 -> 85
        197 -> 10
        198 -> 49
        199 -> 78
        200 -> 45
        201 -> 161
        202 -> 221
        203 -> 118
        204 -> 204
        205 -> 242
        206 -> 81
        207 -> 193
        208 -> 57
        209 -> 208
        210 -> 18
        211 -> 254
        212 -> 164
        213 -> 102
        214 -> 39
        215 -> 117
        216 -> 103
        217 -> 120
        218 -> 110
        219 -> 14
        220 -> 188
        221 -> 250
        222 -> 168
        223 -> 52
        224 -> 58
        225 -> 112
        226 -> 165
        227 -> 132
        228 -> 124
        229 -> 23
        230 -> 37
        231 -> 66
        232 -> 101
        233 -> 213
        234 -> 108
        235 -> 149
        236 -> 64
        237 -> 198
        238 -> 159
        239 -> 228
        240 -> 55
        241 -> 166
        242 -> 155
        243 -> 205
        244 -> 216
        245 -> 172
        246 -> 252
        247 -> 139
        248 -> 181
        249 -> 210
        250 -> 241
        251 -> 69
        252 -> 20
        253 -> 235
        254 -> 178
        else -> 237
      }
      // The low byte of second xor seed seeds the key for even positions and the next byte seeds
      // the key for odd positions.
      val mixed = second xor seed
      // The subtraction wraps modulo 256: a low byte of 10 with shift 137 gives -127, corrected to
      // 129.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys, each evolving only from the characters at its
      // own parity.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded character; a key of 1
          // rotates to 32 before that XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Caching means each entry is decoded only once; later calls with the same index skip
      // straight to the return.
      stringCache[index] = String(chars).intern()
    }
    return stringCache[index]!!
  }
}
