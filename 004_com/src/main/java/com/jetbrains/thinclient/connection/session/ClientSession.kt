/*
 * Runs a client session against a URI: it first hands the URI to an external component, then
 * writes a session fingerprint in the background, and a separate entry point stores the user name
 * and keeps collecting connection info until a fatal error or cancellation. Each attempt of that
 * reconnect loop is wrapped in an OpenTelemetry span. Every text value (display name, span names,
 * log messages, fallback build string) comes from a packed table in the companion object. That
 * table is unpacked once when the companion is initialised and decoded lazily into a cache on
 * first use.
 */
package com.jetbrains.thinclient.connection.session

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.B.b.B
import com.intellij.platform.split.connection.B.b.N
import com.intellij.platform.split.connection.B.m.U
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ClientVersion
import com.jetbrains.thinclient.connection.ConnectionInfo
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ClientSession internal constructor(
    private val sessionId: String,
    private val uri: URI
) : ConnectionResult {
    /**
     * Decoded once when the object is built; decodeString caches the result, so later sessions
     * reuse the same interned instance.
     */
    private val displayName = decodeString(
        972932610 - (-26312).toChar().code,
        -972932610 - -(-23949).toChar().code,
        109711617508321L.toInt()
    )

    override fun getDisplayName(): String {
        return displayName
    }

    /**
     * Initiates the connection process.
     */
    override suspend fun startSession() {
        // Passes the URI to the object from U.b() before the fingerprint job is launched, so that
        // call always happens first.
        U.b()
            .b(uri)

        // The write is launched in the scope returned by U.b().b(), so startSession returns
        // without waiting for the fingerprint file.
        U.b()
            .b()
            .launch {
                writeFingerprint(uri)
            }
    }

    /**
     * Sets the local user name and runs the connection loop.
     */
    suspend fun setUserAndConnect(connectionInfoFlow: StateFlow<ConnectionInfo>, userName: String): Nothing {
        // Set before the loop starts, so every connection attempt sees this user name.
        LocalUserSettings.setUserName(userName)
        // The inner function never returns normally, so this scope finishes only by an exception;
        // any child coroutines are cancelled or awaited before it propagates.
        coroutineScope<Nothing> {
            connectWithTracing(connectionInfoFlow)
        }
    }

    /**
     * Keeps reconnecting until cancelled or until a fatal connection error is thrown.
     */
    private suspend fun connectWithTracing(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        // One seed shared by every decodeString call in this method; each call's id and key are
        // built to match it.
        val seed = 130049190332804L.toInt()
        U.b()
            .b(true)
        while (true) {
            // Stops between attempts once the coroutine is cancelled, because the B branch below
            // swallows its exception and would otherwise retry forever.
            currentCoroutineContext().ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decodeString(1875611700 - 10635, -1875611700 - -(-30484).toChar().code, seed)
                // A separate span, named with a suffix on the root name, is started and ended at
                // once as a marker before each attempt's root span.
                tracer.spanBuilder(spanName + decodeString(1875611700 - 10636, 1875611700 - (-28799).toChar().code, seed))
                    .startSpan().end()
                val rootSpan = tracer.spanBuilder(spanName).startSpan()
                try {
                    // The span is current only while collection runs and is detached when
                    // collectOnEdt exits by any exception.
                    rootSpan.makeCurrent().use {
                        collectOnEdt(connectionInfoFlow)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    rootSpan.setStatus(StatusCode.ERROR)
                    throw e
                } finally {
                    // Runs on every path, so each attempt's root span is closed exactly once.
                    rootSpan.end()
                }
            } catch (e: N) {
                logger.info(decodeString(1875611700 - 10639, 1875611700 - 26486, seed) + e.message +
                        decodeString(1875611700 - 10640, -1875611700 - -29084, seed))
                throw e
            } catch (e: B) {
                logger.info(decodeString(1875611700 - 10637, 1875611700 - 5027, seed) + e.message +
                        decodeString(1875611700 - 10638, -1875611700 - -14877, seed))
            } catch (e: CancellationException) {
                logger.info(decodeString(1875611700 - 10643, 1875611700 - 19269, seed))
                throw e
            } catch (e: Throwable) {
                logger.error(decodeString(1875611700 - 10644, -1875611700 - -25817, seed), e)
            }
        }
    }

    /**
     * Collects the connection info from the connectionInfoFlow on EDT.
     */
    private suspend fun collectOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing = withContext(Dispatchers.EDT) {
        // Collecting a StateFlow never completes normally, which is why this is typed Nothing; it
        // ends only by cancellation or by an exception thrown on the EDT.
        connectionInfoFlow.collect { }
    }

    private fun writeFingerprint(uri: URI) {
        // If the build lookup throws, a string from the packed table is used instead, so the
        // fingerprint is still written.
        val clientBuild = runCatching { ClientVersion.clientBuild() }.getOrElse {
            decodeString(-907659750 - -(-24350).toChar().code, 907659750 - 20580, 29204869986778L.toInt())
        }
        val fingerprint = ClientFingerprint.from(uri, clientBuild)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }

    companion object {
        /**
         * Cycled by position modulo 7 while segments are unpacked.
         */
        private val SEGMENT_MASKS = intArrayOf(15, 95, 115, 30, 2, 74, 28)

        /**
         * 256 entries, indexed by the low byte of an entry's first character to get the base that
         * offsets both decoding keys.
         */
        private val KEY_TABLE = intArrayOf(
            171, 78, 133, 99, 145, 44, 165, 209, 179, 235, 112, 155, 90, 16, 163, 191,
            104, 85, 40, 177, 50, 47, 33, 106, 253, 143, 236, 88, 66, 43, 81, 218,
            173, 68, 64, 121, 185, 210, 24, 115, 227, 137, 110, 167, 180, 39, 201, 213,
            251, 54, 229, 223, 1, 245, 56, 190, 242, 118, 132, 126, 58, 232, 51, 46,
            98, 148, 135, 76, 100, 22, 14, 200, 189, 230, 2, 207, 63, 178, 181, 49,
            247, 219, 140, 87, 62, 127, 37, 20, 21, 0, 36, 97, 152, 65, 241, 194,
            233, 188, 60, 169, 151, 107, 243, 72, 172, 93, 32, 199, 222, 26, 204, 129,
            53, 10, 103, 254, 195, 221, 162, 34, 31, 23, 8, 226, 74, 79, 156, 59,
            5, 202, 160, 144, 57, 246, 102, 111, 109, 250, 29, 153, 82, 252, 168, 187,
            96, 150, 122, 83, 67, 131, 42, 238, 55, 240, 7, 117, 120, 113, 4, 71,
            119, 183, 52, 175, 80, 161, 176, 206, 228, 41, 231, 15, 27, 30, 186, 114,
            198, 48, 139, 6, 164, 45, 138, 146, 192, 239, 166, 19, 69, 154, 125, 38,
            91, 108, 182, 197, 13, 130, 141, 244, 124, 18, 237, 101, 248, 225, 217, 184,
            11, 159, 123, 149, 134, 147, 142, 75, 234, 3, 12, 249, 61, 9, 224, 92,
            128, 211, 105, 203, 220, 214, 94, 77, 174, 193, 215, 157, 70, 116, 136, 84,
            170, 255, 17, 208, 73, 28, 212, 216, 158, 205, 89, 86, 25, 196, 35, 95
        )

        /**
         * Built during companion initialisation, so it is filled before any decodeString call,
         * including the one for displayName.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        /**
         * Cache with the same 17 slots as the unpacked table; a computed index must fall below 17.
         */
        private val decodedStrings = arrayOfNulls<String>(17)

        private val logger = Logger.getInstance(Companion::class.java)

        /**
         * Splits the packed string blobs into length-prefixed segments and removes their first layer of masking.
         */
        private fun unpackStrings(): Array<String?> {
            val result = arrayOfNulls<String>(17)
            var count = 0
            var blob = ""
            var segmentLength = 8
            var key = 88
            var secondBlob = false
            var pos = -1
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + segmentLength).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the segment key combined with a mask chosen by
                    // its position modulo 7.
                    chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                result[count++] = String(chars).intern()
                pos += segmentLength
                if (pos < blob.length) {
                    // The character after a segment gives the length of the next one, so segments
                    // are length-prefixed.
                    segmentLength = blob[pos].code
                    continue
                }
                if (secondBlob) {
                    break
                }
                blob = ""
                // After the first blob ends, the same loop handles a second blob with its own
                // initial length 9 and key 62, then stops when that one ends.
                segmentLength = 9
                key = 62
                secondBlob = true
                pos = -1
            }
            return result
        }

        /**
         * Decodes and caches an entry of the packed string table.
         */
        private fun decodeString(id: Int, key: Int, seed: Int): String {
            // Id and seed are XORed with a constant and cut to 16 bits to pick the slot, so the
            // same id/seed pair always hits the same cache entry.
            val index = (id xor seed xor 0x6f29) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                val base = KEY_TABLE[chars[0].code and 0xff]
                val mixed = key xor seed
                // Even positions start from the low byte of key xor seed, minus the base, wrapped
                // into 0..255; for example, low byte 16 with base 171 gives 16 - 171 + 256 = 101.
                var evenKey = (mixed and 0xff) - base
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Odd positions use the second byte of key xor seed in the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - base
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and XORed with the decoded
                        // character; for example, 101 rotates to 172 before that XOR, so each
                        // character depends on the ones before it at the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
