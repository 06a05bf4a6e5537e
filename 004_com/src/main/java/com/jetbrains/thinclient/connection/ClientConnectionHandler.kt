/*
 * Drives one client session's connection. runConnection opens a connection scoped to a transport
 * lifetime, checks the result of n.b, hands the connection to wireStates and suspends until the
 * wire state leaves r.J. observeConnectionInfo runs a ReconnectLoop built around this handler on
 * the IO dispatcher. onWireStateChanged turns each wire state into an early return, an exception,
 * a failure statistic or a signal on connectionStateEvents. The session name, client id and
 * connection kind are read once at construction and shared by these methods, and log text comes
 * from strings that decryptString decodes lazily.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.b.B.f
import com.intellij.platform.split.connection.b.B.n
import com.intellij.platform.split.connection.b.B.q
import com.intellij.platform.split.connection.b.I
import com.intellij.platform.split.connection.b.k
import com.intellij.platform.split.connection.b.m
import com.intellij.platform.split.connection.b.r
import com.intellij.platform.split.connection.b.u
import com.intellij.platform.split.connection.b.Z
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.ConnectionStateException
import com.jetbrains.thinclient.connection.errors.RetryDelayError
import com.jetbrains.thinclient.link.getRemDevLinkFlowType
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Coordinates the client-side connection loop for one [ClientSession].
 */
class ClientConnectionHandler(
    val session: ClientSession
) {
    /**
     * Parented to session.lifetime, so every transport lifetime it hands out ends no later than
     * the session itself.
     */
    internal val transportLifetimes = SequentialLifetimes(session.lifetime)
    private val wireStates = session.wireConnection
    /**
     * Captured once here and placed between the two fixed fragments of every logInfo and logWarn
     * message.
     */
    private val sessionName: String = session.wireConnection.name
    private val clientId = session.wireConnection.clientId
    /**
     * Computed once at construction and reused for both the failure and the reconnection
     * statistics.
     */
    internal val connectionKind = session.connectionContext.B()

    /**
     * With replay = 1 and DROP_OLDEST, tryEmit never suspends and only the latest signal is kept,
     * so a subscriber that arrives later still receives one pending event.
     */
    private val connectionStateEvents = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Builds the line as a decoded prefix, then sessionName, a decoded separator and the message,
     * and writes it through the companion log at info level.
     */
    internal fun logInfo(logger: Logger, message: String, throwable: Throwable? = null) {
        log.info(
            decryptString(1629371470, -1629380950, -1629376952) + sessionName +
                decryptString(1629371469, -1629374321, -1629376952) + message,
            throwable
        )
    }

    /**
     * Same layout as logInfo, at warn level.
     */
    internal fun logWarn(logger: Logger, message: String, throwable: Throwable? = null) {
        log.warn(
            decryptString(1629371470, -1629380950, -1629376952) + sessionName +
                decryptString(1629371469, -1629374321, -1629376952) + message,
            throwable
        )
    }

    /**
     * Runs one connection attempt inside transportLifetime and returns once the wire state has
     * moved off r.J. An f or null compatibility result ends the attempt with RetryDelayError
     * instead.
     */
    internal suspend fun runConnection(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
        // Connect, check the compatibility result, then hand the connection over to monitoring
        // until the wire state moves away from r.J.

        val runningConnectionSettings = com.intellij.platform.split.connection.b.b.b.m(transportLifetime)
        // The resolved proxy info is applied to the settings before any connection is opened.
        val clientProxiesInfo = ProxyState.resolve(transportLifetime, connectionSettings, null)
        runningConnectionSettings.b(clientProxiesInfo.b())
        logInfo(log, decryptString(-942733196, 942709445, 942709360))
        val connectionSession = runningConnectionSettings.b(transportLifetime)
        log.info(
            decryptString(-942733197, -942733546, 942709360) + sessionName +
                decryptString(-942733198, 942710822, 942709360) + connectionSession.name
        )
        val registryService = RegistryService.getInstance()
        // Checks the client id and the local build info over the new connection, and the result
        // decides whether the attempt goes on.
        val clientInfo = n.b(clientId, registryService.buildInfo, connectionSession)
        when (clientInfo) {
            is f -> throw RetryDelayError(wireStates.name + decryptString(-942733199, 942733820, 942709360))
            is q -> log.info(wireStates.name + decryptString(-942733200, -942734831, 942709360) + clientId.value)
            null -> {
                // Only the null result calls U() on connectionSession.b() before throwing. The f
                // case throws without it.
                connectionSession.b().U()
                throw RetryDelayError(wireStates.name + decryptString(-942733185, -942707899, 942709360))
            }
        }
        logInfo(log, decryptString(-942733186, 942734243, 942709360) + connectionSession.name)
        // The f and null results never get here, so the connection is handed to wireStates only
        // after the check finished without throwing.
        wireStates.b(connectionSession)
        logInfo(log, decryptString(-942733187, 942733473, 942709360))

        // Suspends until the flow from wireStates.b() gives a value other than r.J. A caller
        // awaiting runConnection stays blocked for that whole time.
        wireStates.b()
            .nextValue { it != r.J }

        wireStates.b()
    }

    /**
     * Runs the connection handling for [connectionInfoFlow] on the IO dispatcher; never returns normally.
     */
    suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing =
        withContext(Dispatchers.IO) {
            // Returns only after ReconnectLoop.run and every child it started in the scope have
            // finished. Its exceptions propagate out of withContext.
            collectConnectionState(connectionInfoFlow)
            // Keeps the coroutine suspended until it is cancelled, which is what allows the
            // Nothing return type.
            awaitCancellation()
        }

    fun onWireStateChanged(newState: u) {
        log.info(decryptString(-1952561206, 1952559673, 1952568771) + newState)
        if (newState == r.J) return

        if (newState is I) {
            throw ConnectionStateException(newState.b())
        }

        if (newState == k.J) {
            connectionStateEvents.tryEmit(Unit)
            return
        }

        // Any state not matched by an earlier check or by this branch throws
        // NoWhenBranchMatchedException rather than being skipped.
        when (newState) {
            Z.J, is m -> {
                logInfo(
                    log,
                    decryptString(-1952561205, 1952571297, 1952568771) + newState +
                        decryptString(-1952561196, -1952564854, 1952568771)
                )
                // The ping values are read at the moment of failure and reported together with
                // connectionKind.
                val pingDirect = session.pingTracker.pingDirect.value.toInt()
                val pingUiThread = session.pingTracker.pingUiThread.value.toInt()
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
                    connectionKind, pingDirect, pingUiThread,
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Reached only from the Z.J or m branch, because every other path has already returned or
        // thrown.
        connectionStateEvents.tryEmit(Unit)
    }

    private suspend fun collectConnectionState(connectionInfoFlow: StateFlow<ConnectionInfo>) {
        // coroutineScope waits for all coroutines that ReconnectLoop.run starts in it, and a
        // failure in one of them cancels the rest.
        coroutineScope { ReconnectLoop(connectionInfoFlow, this@ClientConnectionHandler).run(this) }
    }

    internal fun logReconnectionSucceeded(reconnectionDuration: Duration) {
        val pingTracker = session.pingTracker
        val pingDirect = pingTracker.pingDirect.value.toInt()
        val pingUiThread = pingTracker.pingUiThread.value.toInt()
        // The first argument re-evaluates session.connectionContext.B() at call time, while
        // connectionKind holds the value from construction. The duration is truncated to whole
        // milliseconds, so 1.9 ms is reported as 1.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            session.connectionContext.B(),
            true,
            connectionKind,
            pingDirect,
            pingUiThread,
            reconnectionDuration.inWholeMilliseconds,
            com.intellij.platform.split.connection.B.I.b(session.connectionContext),
            getRemDevLinkFlowType()
        )
    }

    companion object {
        /**
         * Holds 256 values, so the low byte of any first character in decryptString is a valid
         * index.
         */
        private val keyTable = intArrayOf(
            226, 154, 62, 12, 255, 55, 77, 100, 49, 180,
            76, 44, 51, 117, 136, 125, 196, 21, 103, 105,
            234, 153, 50, 68, 3, 198, 173, 83, 129, 172,
            90, 118, 228, 178, 89, 140, 158, 11, 122, 243,
            250, 254, 135, 224, 201, 186, 145, 25, 192, 88,
            28, 20, 116, 211, 179, 168, 191, 113, 86, 235,
            1, 231, 246, 177, 27, 194, 212, 216, 57, 120,
            163, 157, 217, 138, 162, 52, 225, 213, 18, 206,
            30, 240, 242, 203, 43, 227, 205, 220, 247, 54,
            133, 148, 5, 132, 26, 174, 152, 181, 121, 222,
            187, 141, 70, 65, 197, 15, 45, 215, 156, 17,
            115, 127, 53, 147, 13, 175, 232, 23, 190, 0,
            218, 60, 106, 9, 137, 237, 2, 16, 248, 245,
            96, 67, 210, 42, 46, 142, 38, 72, 251, 131,
            71, 184, 143, 37, 166, 98, 91, 183, 33, 58,
            64, 63, 195, 214, 119, 200, 182, 35, 111, 204,
            149, 6, 112, 229, 94, 66, 188, 85, 209, 29,
            56, 221, 144, 104, 75, 109, 40, 108, 10, 24,
            139, 101, 165, 134, 176, 59, 110, 47, 189, 126,
            124, 244, 78, 14, 73, 22, 130, 236, 160, 107,
            164, 79, 69, 155, 167, 80, 93, 82, 199, 171,
            150, 39, 161, 202, 170, 34, 249, 102, 185, 99,
            87, 193, 241, 233, 253, 8, 252, 84, 81, 31,
            7, 36, 219, 95, 239, 207, 61, 114, 151, 97,
            19, 74, 238, 32, 92, 169, 4, 159, 146, 128,
            208, 41, 48, 223, 123, 230
        )

        /**
         * Raw entries built by the init block. decryptString finishes decoding them on first use.
         */
        private val strings: Array<String?>
        /**
         * Filled lazily and the same size as strings, so both arrays share one index.
         */
        private val stringCache: Array<String?>

        // Unpacks the encoded string table; entries are fully decoded on demand by decryptString.
        init {
            val decoded = arrayOfNulls<String>(19)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 10
            var position = -1
            var key = 10
            var lastBlock = false
            while (true) {
                // Moves past the length character the previous chunk pointed at. On the first pass
                // it moves from -1 to 0.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // The mask cycles through seven constants by position and is XORed with the
                    // block key. For example, j = 8 gives j % 7 = 1, mask 102, and with key 10 a
                    // combined XOR value of 108.
                    val mask = when (j % 7) {
                        0 -> 39
                        1 -> 102
                        2 -> 113
                        3 -> 112
                        4 -> 61
                        5 -> 100
                        else -> 58
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    j++
                } while (j < chars.size)
                decoded[count++] = String(chars).intern()
                position += chunkLength
                // More data remains, so the character at position sets the next chunk's length.
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // Once the second block is used up the loop ends. Otherwise it switches to the
                // second block with key 6 and chunk length 5.
                if (lastBlock) break
                data = ""
                dataLength = data.length
                chunkLength = 5
                position = -1
                key = 6
                lastBlock = true
            }
            strings = decoded
            stringCache = arrayOfNulls(19)
        }

        internal val log = Logger.getInstance(ClientConnectionHandler.Companion::class.java)

        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // Keeps the low 16 bits. The result must be below 19, or the array access throws.
            val index = (selector xor salt xor 0xffff9207.toInt()) and 0xffff
            if (stringCache[index] == null) {
                val chars = strings[index]!!.toCharArray()
                val base = keyTable[chars[0].code and 0xff]
                val mixed = seed xor salt
                // The subtraction wraps into 0..255. For example, a low byte of 10 with a base of
                // 200 gives -190, which is corrected to 66.
                var evenKey = (mixed and 0xff) - base
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd key comes from the second-lowest byte of seed xor salt.
                var oddKey = ((mixed and 0xffff) ushr 8) - base
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Rotates the key right by 3 within 8 bits and mixes in the character just
                        // decoded, so each key depends on all earlier characters of the same
                        // parity. For example, a key of 1 rotates to 32.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Cached and interned, so each entry is decoded only once and later calls return
                // the stored instance.
                stringCache[index] = String(chars).intern()
            }
            return stringCache[index]!!
        }
    }
}
