/*
 * Runs one session's connection handshake, where several wires may offer to carry the same
 * session. Each connect call records its wire, and the first call sends stateFuture to the host to
 * ask for confirmation. The host's answer, possibly after a short wait for a confirmed wire,
 * completes a single shared decision naming a winning wire (or none) and a state. Every connect
 * future then maps that decision to a ConnectionResponse for its own wire. Afterwards the winner's
 * flow is watched, and when that watch ends the lifetime terminates and the handshake removes
 * itself from the host.
 */
package com.jetbrains.rdserver.split

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.wire.ConnectedWireState
import com.intellij.platform.split.connection.wire.ConnectingWireState
import com.intellij.platform.split.connection.wire.ConnectionResponse
import com.intellij.platform.split.connection.wire.ConnectionWire
import com.intellij.platform.split.connection.wire.WireState
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.lifecycle.ActionTimestampRegistry
import com.jetbrains.rdserver.lifecycle.SessionInfo
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance serves one session; connect may be called several times, but the decision is made
 * once and shared by all callers.
 */
class WireHandshake(
    val host: ActionTimestampRegistry,
    val wireInfo: SessionInfo,
    private val needsConfirmation: Boolean,
) {
    val sessionId: String = wireInfo.sessionId()
    val displayName: String = wireInfo.displayName()

    /**
     * Terminating this runs notifyClosed; close, adviseDecision and onFlowEvent all end here.
     */
    private val lifetimeDef = LifetimeDefinition()
    /**
     * Handed to the host in requestConfirmation, which completes it with the user's answer;
     * onStateChanged runs on completion.
     */
    private val stateFuture = CompletableFuture<ConnectionState>()
    /**
     * Completed at most once, since later complete calls on a done future have no effect; a null
     * wire means the decision applies to every wire.
     */
    private val decisionFuture = CompletableFuture<Pair<ConnectionWire?, ConnectionState>>()
    /**
     * Every wire passed to connect, in order; the first is the fallback winner when no confirmed
     * wire arrived.
     */
    private val pendingWires = ArrayList<ConnectionWire>()
    /**
     * Ensures the host is asked for confirmation only once per handshake.
     */
    private val started = AtomicBoolean()
    /**
     * First wire whose details report it as confirmed; it is preferred as the winner.
     */
    private var currentWire: ConnectionWire? = null

    companion object {
        private val encryptedStrings: Array<String?> = decodeStringTable()
        /**
         * Same size as the table, so each decoded entry is cached by its table index.
         */
        private val stringCache = arrayOfNulls<String>(22)
        private val LOG = Logger.getInstance(WireHandshake::class.java)

        /**
         * Indexed by the low 8 bits of an entry's first char, so its 256 values cover every
         * possible index.
         */
        private val KEY_SHIFTS = intArrayOf(
            189, 215, 248, 164, 135, 217, 22, 82, 41, 124,
            210, 237, 75, 157, 194, 47, 49, 221, 120, 77,
            228, 74, 218, 26, 54, 193, 11, 144, 94, 246,
            50, 160, 181, 95, 103, 168, 115, 48, 76, 110,
            220, 243, 84, 15, 29, 55, 43, 123, 70, 137,
            88, 198, 114, 98, 178, 122, 24, 92, 68, 151,
            165, 177, 73, 138, 100, 59, 140, 9, 16, 57,
            97, 2, 42, 5, 159, 232, 71, 107, 81, 12,
            28, 143, 150, 126, 131, 128, 37, 156, 18, 62,
            61, 45, 125, 162, 172, 155, 233, 27, 25, 101,
            63, 148, 187, 112, 106, 152, 118, 242, 130, 166,
            66, 142, 227, 1, 141, 244, 236, 132, 253, 211,
            139, 85, 93, 72, 180, 104, 223, 4, 65, 222,
            234, 46, 133, 67, 136, 20, 213, 113, 86, 250,
            7, 183, 197, 182, 199, 254, 247, 60, 79, 13,
            204, 170, 201, 167, 87, 231, 179, 190, 252, 186,
            108, 127, 32, 184, 235, 78, 53, 58, 245, 36,
            226, 21, 175, 224, 69, 109, 239, 196, 241, 102,
            212, 202, 34, 10, 105, 35, 203, 163, 216, 6,
            161, 117, 230, 31, 91, 17, 99, 38, 64, 200,
            238, 40, 116, 80, 208, 191, 14, 3, 205, 255,
            225, 146, 249, 147, 149, 185, 158, 51, 90, 30,
            121, 219, 209, 83, 8, 188, 52, 145, 206, 44,
            240, 0, 56, 23, 174, 207, 134, 89, 173, 192,
            33, 153, 195, 169, 229, 251, 154, 214, 111, 171,
            176, 39, 96, 129, 119, 19,
        )

        // Splits the two packed blocks into the encrypted string table, unmasking each entry.
        private fun decodeStringTable(): Array<String?> {
            val masks = intArrayOf(38, 109, 77, 122, 66, 32, 90)
            val strings = arrayOfNulls<String>(22)
            var count = 0
            var data = ""
            var length = data.length
            var partLength = 17
            var position = -1
            var key = 7
            var firstBlock = true
            // Entries are read back to back: the first has a fixed length, and each later length
            // is taken from the char just before it. When one block runs out, the second block is
            // read with its own key and first length, then the loop stops.
            while (true) {
                position++
                val chars = data.substring(position, position + partLength).toCharArray()
                var index = 0
                do {
                    // Each char is unmasked with the block key combined with a mask chosen by
                    // position modulo 7.
                    chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += partLength
                if (position < length) {
                    partLength = data[position].code
                    continue
                }
                if (!firstBlock) break
                firstBlock = false
                data = ""
                length = data.length
                partLength = 36
                position = -1
                key = 43
            }
            return strings
        }

        // Decrypts and caches one entry of the string table.
        private fun decryptString(selector: Int, seed: Int, key: Int): String {
            // The low 16 bits select the table slot; results are cached, so each slot is decoded
            // once.
            val index = (selector xor key xor 0xffffca87.toInt()) and 0xffff
            if (stringCache[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                val shift = KEY_SHIFTS[chars[0].code and 0xff]
                val mixed = seed xor key
                // The even and odd positions use separate running keys, taken from the low and
                // high bytes of seed xor key, each lowered by the table shift and wrapped back
                // into 0..255.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each char, the key is rotated right by 3 within 8 bits and mixed
                        // with the char just decoded, so every char depends on those before it.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                stringCache[index] = String(chars).intern()
            }
            return stringCache[index]!!
        }
    }

    init {
        // Hooks are registered before any connect call can complete these futures or end the
        // lifetime.
        stateFuture.thenAccept { onStateChanged(it) }
        lifetimeDef.onTermination { notifyClosed() }
        decisionFuture.handle { result: Pair<ConnectionWire?, ConnectionState>, ex: Throwable? -> adviseDecision(result, ex) }

        if (ActionTimestamp.current() == null) {
            ConnectionState.reset("")
        }
    }

    fun close() {
        lifetimeDef.terminate()
    }

    private fun onStateResolved(state: ConnectionState) {
        // Both the delayed path and connect can reach here; only the first decision counts.
        if (decisionFuture.isDone) return

        val key = 124879535350965L.toInt()
        // pendingWires is never empty here: stateFuture reaches the host only after a wire has
        // been added.
        val wire = currentWire ?: pendingWires.first()
        if (LOG.isDebugEnabled) {
            LOG.debug(decryptString(933752368, 933740785, key) + wire.name() + decryptString(933752369, -933748000, key) + sessionId, null)
        }
        decisionFuture.complete(wire to state)
    }

    private fun requestConfirmation(info: SessionInfo, wire: ConnectionWire) {
        // Later connect calls keep their own wire and info but do not ask again.
        if (!started.compareAndSet(false, true)) return
        host.askForConfirmationIfNeeded(sessionId, info, wire, stateFuture)
    }

    /**
     * A missing details or options chain counts as unconfirmed.
     */
    private fun isConfirmed(wire: ConnectionWire): Boolean = wire.details()?.options()?.confirmed() ?: false

    fun connect(wire: ConnectionWire, info: SessionInfo): CompletableFuture<ConnectionResponse> {
        val key = 10931140625243L.toInt()
        // Example: wire A (unconfirmed) connects, the host answers ACCEPTED, and the two-second
        // wait starts. If B (confirmed) connects during the wait, B becomes current and, since the
        // state is already known, the decision (B, ACCEPTED) is made at once.
        if (isConfirmed(wire) && currentWire == null) {
            if (LOG.isDebugEnabled) {
                LOG.debug(decryptString(-448869926, -448882542, key) + wire.name() + decryptString(-448869925, 448886010, key), null)
            }
            currentWire = wire
            if (stateFuture.isDone) {
                if (LOG.isDebugEnabled) {
                    LOG.debug(decryptString(-448869932, 448864699, key) + stateFuture.get(), null)
                }
                onStateResolved(stateFuture.get())
            }
        }

        synchronized(pendingWires) {
            pendingWires.add(wire)
        }

        if (LOG.isDebugEnabled) {
            LOG.debug(decryptString(-448869930, -448874443, key) + wire.name() + decryptString(-448869929, -448873514, key) + sessionId + "", null)
        }

        requestConfirmation(info, wire)
        // Each caller gets its own future derived from the shared decision, so the response is
        // computed for this particular wire.
        return decisionFuture.handle { p1: Pair<ConnectionWire?, ConnectionState>, p2: Throwable? -> resolveResult(wire, p1, p2) }
    }

    private fun onStateChanged(state: ConnectionState) {
        // These states end the handshake for all wires, so no wire needs to be chosen.
        val terminal = state == ConnectionState.DECLINED || state == ConnectionState.GUEST_LIMIT_REACHED
        if (terminal) {
            decisionFuture.complete(null to state)
            return
        }

        if (currentWire == null) {
            // Gives a confirmed wire two seconds to arrive before falling back to the first
            // pending wire.
            delayFuture(Duration.ofSeconds(2)).thenAccept { onDelayedState(state, it) }
            return
        }
        onStateResolved(state)
    }

    private fun onDelayedState(state: ConnectionState, p1: Unit) {
        // currentWire may have been set by connect during the wait.
        onStateResolved(state)
    }

    private fun notifyClosed() {
        val key = 137825811762060L.toInt()
        if (LOG.isDebugEnabled) {
            LOG.debug(decryptString(-311246587, -311260505, key) + sessionId + decryptString(-311246588, 311235550, key), null)
        }
        // Runs once, when the lifetime terminates.
        host.remove(this)
    }

    private fun adviseDecision(result: Pair<ConnectionWire?, ConnectionState>, ex: Throwable?) {
        val wire = result.first
        val flow = wire?.flow()
        // A terminal decision carries no wire, so the handshake ends at once.
        if (flow == null) {
            lifetimeDef.terminate()
            return
        }
        // The subscription lives on the handshake lifetime, so it stops when the lifetime ends.
        flow.advise(lifetimeDef.lifetime) { onFlowEvent(it) }
    }

    private fun onFlowEvent(state: WireState) {
        // Any state other than connecting or connected ends the handshake.
        if (state == ConnectingWireState || state == ConnectedWireState) return
        lifetimeDef.terminate()
    }

    private fun resolveResult(wire: ConnectionWire, result: Pair<ConnectionWire?, ConnectionState>, ex: Throwable?): ConnectionResponse {
        val key = 134042050119905L.toInt()
        val winner = result.first
        val state = result.second
        if (LOG.isDebugEnabled) {
            LOG.debug(decryptString(-415792521, -415762938, key) + wire.name() + decryptString(-415792524, -415762078, key) + winner?.name() + decryptString(-415792523, -415780190, key) + state + "", null)
        }

        // A decision without a wire applies to every waiting wire.
        val isWinner = winner === wire || winner == null
        if (LOG.isDebugEnabled) {
            LOG.debug(decryptString(-415792526, -415775096, key) + isWinner, null)
        }
        // A losing wire gets the plain DECLINED, unlike USER_DECLINED, which reports the user's
        // answer.
        if (!isWinner) return ConnectionResponse.DECLINED

        // For example, a terminal DECLINED decision has no wire, so every waiting wire gets
        // USER_DECLINED. Any unlisted state throws, which completes the caller's future
        // exceptionally.
        val result = when (state) {
            ConnectionState.DECLINED -> ConnectionResponse.USER_DECLINED
            ConnectionState.GUEST_LIMIT_REACHED -> ConnectionResponse.GUEST_LIMIT_REACHED
            ConnectionState.ACCEPTED -> ConnectionResponse.ACCEPTED
            ConnectionState.PASSWORD_REQUIRED -> ConnectionResponse.PASSWORD_REQUIRED
            else -> throw NoWhenBranchMatchedException()
        }
        return result
    }
}
