/*
 * Runs reconnection to the server until a connection attempt returns normally, and logs how long
 * it took. `run` launches a background job, then loops: it reads the latest `ConnectionInfo`,
 * marks the state as connecting, and calls `owner.runConnection` inside a lifetime nested under
 * one transport lifetime. Retryable failures wait for the retry policy's delay, while `N` and
 * `NonRetryableConnectionException` are rethrown unless the URI changed meanwhile. Log texts come
 * from `decryptString`, which decodes entries of a string table built once in the companion object
 * and caches each result.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.B.b.N
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.NonRetryableConnectionException
import com.jetbrains.thinclient.connection.ClientUtils
import com.jetbrains.thinclient.connection.state.ConnectionStateHolder
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Runs the connection against the current [ConnectionInfo] until one attempt succeeds.
 * Failures are retried after the retry policy's delay; non-retryable failures are rethrown
 * unless the target URI has changed in the meantime, in which case the loop starts over.
 */
internal class ReconnectLoop(
    private val connectionState: StateFlow<ConnectionInfo>,
    private val owner: ClientConnectionHandler,
) {
    /**
     * Returns only after an attempt succeeds; it ends early by throwing a non-retryable error or a
     * `CancellationException` from `backgroundScope`.
     */
    suspend fun run(backgroundScope: CoroutineScope) {
        val stringKey = 80758309528558L
        val initialConnectionInfo = connectionState.value
        val serverUri = initialConnectionInfo.uri()
        owner.logInfo(ClientConnectionHandler.Companion.log, decryptString(39452070 + 1239, -39452070 - 24624, stringKey.toInt()) + serverUri)
        var job: Job

        // This child job is cancelled once an attempt has succeeded.
        job = backgroundScope.launch(Dispatchers.Default) {
            ConnectionAttempt(initialConnectionInfo, backgroundScope)
        }

        // Every attempt gets a nested lifetime under this one transport lifetime, so attempts do
        // not take a fresh transport lifetime each time.
        var outerLifetime = owner.transportLifetimes.next()
        var connectionInfo: ConnectionInfo = connectionState.value
        // Taken before the first attempt, so the reported time includes every failed attempt and
        // every retry delay.
        val startMark = TimeSource.Monotonic.markNow()
        while (true) {
            // Throws if `backgroundScope` was cancelled, stopping the loop between attempts.
            backgroundScope.ensureActive()
            // Re-read on every pass so that a URI changed while waiting is used by the next
            // attempt.
            connectionInfo = connectionState.value
            ConnectionStateHolder.stateHandler.updateState(ConnectionStateKind.Connecting)
            // Terminated on any failure, releasing what the failed attempt bound to it before
            // another one starts.
            val nestedLifetime = outerLifetime.createNested()
            // `CancellationException` is caught first so cancellation is rethrown, not counted or
            // retried as a failed attempt.
            try { owner.runConnection(nestedLifetime.lifetime, connectionInfo) }
            catch (e: CancellationException) { nestedLifetime.terminate(); throw e }
            catch (e: Throwable) {
                nestedLifetime.terminate()
                // Records the failure with the session's current direct and UI-thread ping values
                // before deciding whether to retry.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    owner.connectionKind,
                    true,
                    owner.connectionKind,
                    owner.session.pingTracker.pingDirect.value,
                    owner.session.pingTracker.pingUiThread.value
                )
                // These two exception types are never retried against the same URI.
                if (e is N || e is NonRetryableConnectionException) {
                    // Read after the failure and compared with the URI this attempt actually used.
                    val currentUri = connectionState.value.uri()
                    // The target changed while connecting: start over with the new one
                    if (connectionInfo.uri() != currentUri) {
                        owner.logInfo(ClientConnectionHandler.Companion.log, decryptString(39452070 + 1238, -39452070 - 18390, stringKey.toInt()) + currentUri
                                + decryptString(39452070 + 1241, -39452070 - 11747, stringKey.toInt()) + connectionInfo.uri()
                                + decryptString(39452070 + 1240, 39452070 + 11207, stringKey.toInt()))
                        // Jumps back without any retry delay, so the new target is tried at once.
                        continue
                    }
                    // Each non-retryable type gets its own warning text, with the exception
                    // attached.
                    if (e is N) {
                        owner.logWarn(ClientConnectionHandler.Companion.log, decryptString(39452070 + 1235, 39452070 + 31391, stringKey.toInt()) + e.message
                                + decryptString(39452070 + 1234, -39452070 - 3881, stringKey.toInt()), e)
                    } else {
                        owner.logWarn(ClientConnectionHandler.Companion.log, decryptString(39452070 + 1237, 39452070 + 32007, stringKey.toInt()) + e.message
                                + decryptString(39452070 + 1236, -39452070 - 22705, stringKey.toInt()), e)
                    }
                    // Propagates to the caller of `run`, ending the loop.
                    throw e
                }
                // The wait before the next attempt comes from the retry policy and is also written
                // to the warning.
                val retryDelay = ClientUtils.retryPolicy().next()
                owner.logWarn(ClientConnectionHandler.Companion.log, decryptString(39452070 + 1231, -39452070 - 11523, stringKey.toInt()) + e.message
                        + decryptString(39452070 + 1230, 39452070 + 16843, stringKey.toInt()) + retryDelay, e)
                // A suspending, cancellable wait: cancelling the scope here ends `run` with a
                // `CancellationException`.
                delay(retryDelay)
                continue
            }
            // Reached only when `runConnection` returned without throwing.
            break
        }
        // Measured before cleanup, so the logged duration covers only the attempts and the delays.
        val elapsed = startMark.elapsedNow()
        job.cancel()
        // Cancelling the child job does not cancel the scope; this check still skips the success
        // logs if the scope itself is no longer active.
        backgroundScope.ensureActive()
        owner.logReconnectionSucceeded(elapsed)
        owner.logInfo(ClientConnectionHandler.Companion.log, decryptString(39452070 + 1233, -39452070 - 30836, stringKey.toInt()) + connectionInfo.uri()
                + decryptString(39452070 + 1232, -39452070 - 13285, stringKey.toInt()) + elapsed.inWholeMilliseconds
                + decryptString(39452070 + 1227, -39452070 - 24641, stringKey.toInt()))
    }

    /**
     * Holds one `ConnectionInfo` together with a scope, as a plain value.
     */
    private data class ConnectionAttempt(val info: ConnectionInfo, val coroutineScope: CoroutineScope) {
    }

    private companion object {
        /**
         * Used cyclically (`index % 7`) when unpacking the string table.
         */
        private val CHAR_KEYS = intArrayOf(98, 120, 44, 21, 9, 35, 77)

        /**
         * Has 256 entries, so any low byte of a character is a valid index in `decryptString`.
         */
        private val OFFSET_TABLE = intArrayOf(
            165, 176, 97, 116, 108, 68, 74, 200, 181, 90,
            205, 56, 79, 231, 227, 106, 41, 202, 233, 147,
            161, 25, 131, 114, 243, 59, 107, 198, 179, 133,
            2, 18, 115, 241, 187, 159, 193, 13, 58, 111,
            149, 20, 42, 36, 238, 167, 144, 208, 138, 61,
            150, 35, 132, 153, 47, 39, 166, 158, 7, 142,
            223, 170, 239, 28, 192, 152, 110, 196, 206, 215,
            124, 63, 237, 253, 247, 69, 228, 155, 92, 182,
            226, 6, 211, 136, 203, 31, 134, 105, 29, 85,
            4, 94, 232, 195, 125, 19, 189, 22, 45, 191,
            230, 225, 62, 145, 104, 88, 186, 81, 126, 27,
            65, 26, 118, 32, 87, 34, 127, 96, 219, 160,
            113, 98, 24, 137, 43, 86, 172, 217, 82, 216,
            73, 148, 245, 173, 54, 93, 72, 252, 151, 123,
            168, 248, 255, 46, 103, 154, 249, 236, 3, 0,
            164, 71, 60, 201, 50, 30, 33, 222, 183, 190,
            70, 234, 178, 48, 99, 135, 143, 221, 17, 78,
            146, 184, 218, 156, 14, 207, 16, 122, 204, 11,
            44, 129, 109, 91, 246, 209, 229, 100, 163, 254,
            197, 235, 213, 95, 53, 177, 23, 242, 171, 119,
            185, 101, 37, 251, 244, 121, 15, 1, 51, 212,
            174, 139, 180, 188, 77, 157, 66, 117, 5, 224,
            120, 169, 89, 64, 84, 52, 49, 102, 12, 38,
            8, 214, 250, 76, 55, 194, 130, 210, 240, 57,
            21, 40, 141, 175, 199, 128, 112, 83, 9, 220,
            10, 140, 75, 67, 162, 80
        )

        /**
         * Built once when the companion initialises; `decodedStrings` holds a cache slot for each
         * of the 14 entries.
         */
        private val encodedStrings: Array<String?> = decodeStringTable()
        private val decodedStrings = arrayOfNulls<String>(14)

        // Unpacks the length-prefixed string table; the two segments use different keys.
        private fun decodeStringTable(): Array<String?> {
            // Has room for 14 entries; a table that yields more would overflow `count`.
            val strings = arrayOfNulls<String>(14)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = '+'.code
            var position = -1
            var key = 78
            var lastSegment = false
            // Each chunk is preceded by one character giving its length; `position++` steps past
            // that character, and after a chunk is read, `position` points at the next length
            // character.
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // Every character is XORed with the segment key combined with a per-position
                    // value from `CHAR_KEYS`.
                    chars[index] = (chars[index].code xor (key xor CHAR_KEYS[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // When the first segment ends, the second starts with key 118 and a first chunk of
                // 3 characters; the loop stops after the second segment.
                if (lastSegment) break
                data = ""
                dataLength = data.length
                chunkLength = 3
                position = -1
                key = 118
                lastSegment = true
            }
            return strings
        }

        // Decodes one entry of the string table once and caches the result.
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // Masked to 16 bits; the result must fall in 0..13 to index both arrays.
            val index = (id xor key xor 0x2193) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The low byte of the entry's first character selects the starting offset.
                val offset = OFFSET_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // The key bytes are the low and second bytes of `seed xor key` minus the offset,
                // wrapped into 0..255; for example, a byte of 10 with an offset of 20 gives -10,
                // then 246.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character, its key is
                // rotated right by 3 within a byte (0x01 becomes 0x20) and XORed with the decoded
                // character, so each result depends on the earlier characters of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Caches the decoded text so later calls for the same index skip decoding.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
