/*
 * Holds the reactive state of a port forwarding tab: three lists of forwarded ports split by kind,
 * a combined list kept in step with them, and flags for selection, saving, remote mode, unsaved
 * changes and input errors. Ports are sent to a list by their runtime type when added or removed.
 * Every change to any of the three lists rebuilds the combined list in the order reverse, direct,
 * exposed. That is the same flat order removeForwardedPortAt uses for its index. The listeners are
 * attached at construction with an eternal lifetime, so they are never removed.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
    var isSaving: Boolean = false,

    val hasPorts: Property<Boolean> = Property(false),

    val selectedPort: Property<ForwardedPortUiData?> = Property(null),
    val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),

    val isRemote: Property<Boolean> = Property(false),
    val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),

    var hasNoInputErrors: Property<Boolean> = Property(true)
) {
    /**
     * The order here sets both the combined list order and the flat index mapping. It is declared
     * before the init block, so it is already built when registerListeners walks it.
     */
    val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

    init {
        registerListeners()
    }

    private fun registerListeners() {
        for (listOfPorts in allListsForForwardedPorts) {
            // Any change to one list rebuilds the whole combined list instead of patching it.
            listOfPorts.advise(Lifetime.Eternal) { updateAllForwardedPortsList() }
        }
    }

    /**
     * Treats the three lists as one sequence laid end to end. For example, with 2 reverse and 3
     * direct ports, index 4 skips the reverse list (offset becomes 2) and removes direct[2]. An
     * index at or past the total size returns null.
     */
    fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
        var offset = index
        for (list in allListsForForwardedPorts) {
            if (offset < list.size) {
                // Removing the item fires that list's listener, so allForwardedPorts is rebuilt
                // before this returns.
                return list.removeAt(offset)
            }
            offset -= list.size
        }
        return null
    }

    fun addForwardedPort(portData: ForwardedPortUiData) {
        // Adding fires the target list's listener, which rebuilds the combined list.
        findTargetForwardedPortsList(portData).add(portData)
    }

    fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
        // Ports are added one at a time, so the combined list is rebuilt once per port.
        portsData.forEach(::addForwardedPort)
    }

    fun removeForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).remove(portData)
    }

    /**
     * Any other subtype fails with an IllegalStateException from error(). Its message is decoded
     * text followed by the simple class name.
     */
    private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> =
        when (portUiData) {
            is ForwardedReversePortUiData -> reverseForwardPorts
            is ForwardedExposedPortUiData -> exposedPorts
            is ForwardedDirectPortUiData -> directForwardPorts
            else -> error(
                decryptString(-1410706410 - -9545, -1410706410 - 777, 123395821135857L.toInt()) +
                    portUiData::class.java.simpleName
            )
        }

    private fun updateAllForwardedPortsList() {
        // Clearing and refilling means observers of allForwardedPorts see a clear followed by
        // three batches of additions.
        allForwardedPorts.apply {
            clear()
            addAll(reverseForwardPorts)
            addAll(directForwardPorts)
            addAll(exposedPorts)
        }
    }

    /**
     * Holds the tables and caches used to decode the error message text on demand.
     */
    companion object {
        // Per-position masks used when unpacking the packed string blobs.
        private val CHAR_MASKS = intArrayOf(33, 102, 112, 28, 86, 29, 4)

        // Substitution table selected by the first character of an encoded entry.
        private val SHIFT_TABLE = intArrayOf(
            251, 137, 171, 134, 102, 77, 7, 208, 169, 183,
            66, 236, 175, 187, 99, 48, 197, 200, 112, 12,
            14, 5, 62, 156, 89, 45, 59, 57, 157, 69,
            255, 94, 58, 245, 38, 209, 110, 177, 76, 32,
            198, 29, 217, 135, 216, 114, 40, 120, 218, 55,
            158, 30, 106, 65, 178, 189, 115, 3, 253, 85,
            240, 68, 52, 125, 249, 226, 234, 123, 41, 223,
            16, 165, 196, 71, 67, 81, 70, 221, 133, 192,
            237, 121, 211, 84, 33, 150, 124, 15, 107, 159,
            224, 118, 206, 92, 1, 109, 64, 113, 230, 108,
            2, 73, 28, 179, 86, 147, 0, 119, 248, 228,
            232, 154, 219, 50, 75, 26, 126, 207, 176, 229,
            111, 194, 61, 46, 143, 95, 74, 117, 20, 78,
            27, 222, 4, 17, 18, 42, 122, 44, 238, 10,
            60, 6, 93, 72, 136, 79, 63, 214, 252, 39,
            11, 193, 242, 153, 227, 244, 25, 96, 243, 146,
            104, 47, 185, 202, 250, 138, 195, 164, 34, 167,
            203, 144, 199, 116, 35, 235, 101, 139, 241, 132,
            155, 22, 54, 21, 49, 213, 103, 88, 204, 82,
            212, 166, 23, 168, 184, 37, 43, 186, 190, 80,
            31, 36, 172, 141, 174, 246, 220, 225, 127, 19,
            87, 205, 131, 151, 128, 152, 239, 90, 161, 148,
            180, 215, 201, 9, 142, 56, 83, 91, 162, 231,
            53, 97, 160, 191, 100, 8, 140, 210, 163, 149,
            170, 188, 98, 233, 181, 254, 129, 182, 247, 173,
            24, 51, 13, 105, 145, 130
        )

        /**
         * Holds the packed entries and their decoded cache, sharing indices across 34 slots.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(34)
            val count = unpackStrings("", 8, 48, strings, 0)
            unpackStrings("", 19, 25, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(34)
        }

        // Splits a blob of length-prefixed segments into the target array, unmasking each segment.
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var pos = 0
            while (true) {
                val chars = blob.substring(pos, pos + length).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the key combined with a mask that cycles
                    // through the seven CHAR_MASKS entries by position.
                    chars[j] = (chars[j].code xor (key xor CHAR_MASKS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                target[count++] = String(chars).intern()
                pos += length
                // Returns the next free slot so a second call can keep filling the same array.
                if (pos >= blob.length) {
                    return count
                }
                // After each segment, the next character gives the length of the following segment
                // and is then skipped.
                length = blob[pos].code
                pos++
            }
        }

        // Decodes an entry of the packed string table on first use and caches it.
        private fun decryptString(selector: Int, seed: Int, key: Int): String {
            // The slot comes from XORing the selector with the key and a constant, keeping the low
            // 16 bits.
            val index = (selector xor key xor 0xffff9ea3L.toInt()) and 0xffff
            // On a cache hit, the interned string stored earlier is returned without decoding
            // again.
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first character picks a shift from SHIFT_TABLE. Even and odd positions get
            // separate keys, taken from the low and high bytes of seed xor key minus that shift
            // and wrapped into 0..255.
            val shift = SHIFT_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and XORed with the decoded
                    // character, so each character depends on the earlier ones at the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val result = String(chars).intern()
            // The result is cached so later calls with the same slot skip decoding.
            decryptedStrings[index] = result
            return result
        }
    }
}
