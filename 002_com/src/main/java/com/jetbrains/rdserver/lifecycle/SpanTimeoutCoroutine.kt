/*
 * Runs one traced connection attempt. ConnectionGateway.run emits a short marker span, then opens
 * a main span, makes it current, and waits for connectionFactory to connect within the configured
 * connect timeout. A successful connection is handed to connectionService together with the outer
 * lifetime, EdtScheduler and the reconnect flag, while a timeout only logs a warning. All span
 * names and the warning text come from decodeString, which reads entries of encodedStrings
 * (unpacked when the file's top-level values initialize) and caches the results in decodedStrings.
 */
package com.jetbrains.rdserver.lifecycle

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.settings.timeouts.TimeoutConfig
import com.intellij.platform.split.connection.transport.channel.session.ConnectionFactory
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * Opens a connection within a timeout inside a traced span and hands it to the connection service.
 */
internal class ConnectionGateway(
    private val lifetime: Lifetime,
    private val transportType: TransportType,
    private val target: String,
    private val connectionService: ConnectionService,
    private val reconnect: Boolean,
    private val connectionFactory: ConnectionFactory,
) {
    /**
     * Suspends until the connection is served or the attempt times out, and the span ends on every
     * path through the finally block.
     */
    suspend fun run() {
        val seed = 21997010303782L
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decodeString(-1812173820 - 20402, 1812173820 - 2233, seed.toInt())
        // A short marker span is emitted before the main one starts
        tracer.spanBuilder(spanName + decodeString(-1812173820 - 20401, 1812173820 + 22999, seed.toInt()))
            .startSpan()
            .end()
        val span = tracer.spanBuilder(spanName).startSpan()
        try {
            span.makeCurrent().use {
                val nestedLifetime = lifetime.createNested()
                // withTimeoutOrNull yields null when the connect timeout elapses, cancelling the
                // connect call instead of throwing.
                val connection = withTimeoutOrNull(TimeoutConfig.connectTimeout().get()) {
                    connectionFactory.connect(nestedLifetime)
                }
                if (connection == null) {
                    ConnectionLog.getLogger().warn(
                        decodeString(-1812173820 - 20398, 1812173820 + 20889, seed.toInt()) + transportType +
                            decodeString(-1812173820 - 20397, 1812173820 + 21888, seed.toInt()) + target +
                            decodeString(-1812173820 - 20400, 1812173820 + 13553, seed.toInt())
                    )
                    // Leaves only the use block, so the span still ends normally without an error
                    // status.
                    return@use
                }
                connectionService.serveConnection(lifetime, connection, EdtScheduler, reconnect)
            }
        }
        catch (e: CancellationException) {
            // Cancellation is rethrown before the general handler so that it does not mark the
            // span as an error.
            throw e
        }
        catch (e: Throwable) {
            // Any other failure, including one thrown by serveConnection, sets ERROR on the span
            // and then propagates.
            span.setStatus(StatusCode.ERROR)
            throw e
        }
        finally {
            span.end()
        }
    }
}

// Per-character keys used when unpacking the encoded string blobs
private val CHUNK_KEYS = intArrayOf(67, 117, 11, 29, 58, 108, 75)

// Substitution table selecting the starting key from the first character of an encoded string
private val STRING_KEY_TABLE = intArrayOf(
    246, 173, 171, 200, 10, 62, 47, 59, 7, 174,
    157, 40, 129, 204, 64, 75, 155, 149, 109, 168,
    184, 102, 20, 88, 160, 56, 191, 180, 223, 11,
    57, 39, 197, 27, 182, 123, 82, 237, 151, 253,
    193, 6, 230, 159, 141, 249, 49, 22, 5, 198,
    0, 9, 36, 212, 97, 138, 176, 8, 234, 222,
    229, 172, 108, 45, 122, 130, 23, 128, 3, 104,
    211, 68, 185, 38, 103, 55, 175, 245, 247, 163,
    231, 100, 52, 144, 170, 194, 156, 238, 76, 188,
    99, 218, 86, 162, 113, 125, 186, 51, 178, 196,
    210, 105, 2, 142, 224, 126, 118, 135, 199, 146,
    94, 93, 91, 115, 120, 145, 26, 167, 214, 111,
    116, 187, 165, 248, 131, 251, 1, 183, 31, 239,
    13, 60, 63, 16, 179, 221, 161, 106, 241, 202,
    220, 140, 244, 201, 43, 114, 72, 54, 98, 71,
    252, 243, 53, 133, 17, 250, 48, 46, 216, 44,
    219, 42, 153, 89, 134, 112, 110, 95, 235, 192,
    143, 101, 41, 92, 242, 154, 226, 15, 12, 35,
    255, 83, 127, 74, 19, 209, 61, 213, 207, 79,
    233, 30, 217, 90, 81, 77, 121, 206, 164, 136,
    78, 189, 73, 67, 70, 147, 227, 225, 132, 14,
    24, 33, 25, 58, 205, 37, 4, 18, 87, 137,
    85, 117, 203, 181, 208, 139, 240, 148, 150, 166,
    84, 124, 69, 169, 152, 119, 96, 228, 29, 190,
    254, 107, 158, 28, 232, 80, 236, 32, 66, 50,
    34, 65, 195, 21, 215, 177,
)

// Encoded strings unpacked from two blobs; each chunk after the first is prefixed by its length
private val encodedStrings: Array<String?> = run {
    val result = arrayOfNulls<String>(8)
    var count = 0
    // Each triple gives a blob, the length of its first chunk, and a key that is XORed with the
    // CHUNK_KEYS entry chosen by the character's position modulo seven.
    for ((blob, firstLength, key) in listOf(Triple("", 33, 29), Triple("", 20, 34))) {
        var length = firstLength
        var offset = 0
        while (true) {
            val chars = blob.substring(offset, offset + length).toCharArray()
            for (index in chars.indices) {
                chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
            }
            // Results fill slots in order, so the chunk count across both blobs must not exceed
            // eight.
            result[count++] = String(chars).intern()
            offset += length
            if (offset >= blob.length) break
            // The character after a chunk holds the next chunk's length as its char code, and the
            // loop stops once the offset reaches the blob end.
            length = blob[offset].code
            offset++
        }
    }
    result
}

/**
 * Filled lazily by decodeString without synchronization, one slot per encoded entry.
 */
private val decodedStrings = arrayOfNulls<String>(8)

private fun decodeString(id: Int, salt: Int, seed: Int): String {
    // The slot is the id mixed with seed and a constant, then masked to 16 bits, and it must land
    // in 0..7 or the array access throws.
    val index = (id xor seed xor 0x2774) and 0xffff
    if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded character, reduced to a byte, picks the base that is subtracted from
        // both keys.
        val base = STRING_KEY_TABLE[chars[0].code and 0xff]
        val mixed = salt xor seed
        // Keys wrap into 0..255. For example, a low byte of 10 with a base of 200 gives -190,
        // which is corrected to 66.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
            oddKey += 256
        }
        for (position in chars.indices) {
            if (position % 2 == 0) {
                chars[position] = (chars[position].code xor evenKey).toChar()
                // The key rotates right by three bits within a byte and is mixed with the
                // just-decoded character, so each output depends on all earlier characters of the
                // same parity.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            }
            else {
                // Odd positions use the second byte of the mixed value and evolve separately from
                // even positions.
                chars[position] = (chars[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
        }
        decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
}
