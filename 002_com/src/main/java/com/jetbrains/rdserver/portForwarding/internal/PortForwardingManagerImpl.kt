/*
 * Keeps the backend's forwarded ports in an observable list and changes it only on the event
 * dispatch thread while forwarding is switched on. Both create paths build a port, check it with
 * ForwardedPortValidator against a copy of the current list, and return any validator error
 * unchanged; otherwise they append the port and log it. The reverse path first suspends on a
 * confirmation request sent over the controller session's protocol model, and appends the port
 * only if the answer is true. Log and error texts come from packed tables in the companion, which
 * are decoded by slot and cached on first use.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull

/**
 * Abstract, so a concrete subclass supplies the service instance; because portForwardingEnabled
 * starts false, every create call throws until something sets it to true.
 */
@Suppress("UnstableApiUsage")
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {


    /**
     * Read-only view of the list behind mutableForwardedPortsList; filters and the validator read
     * through it, and only this class adds or removes entries.
     */
    internal val forwardedPorts: IViewableList<ForwardedPortImpl>
        get() = mutableForwardedPortsList

    /**
     * Each create call reads this through assertPortForwardingEnabled, so flipping it affects
     * later calls but does not remove ports already in the list.
     */
    val portForwardingEnabled: Property<Boolean> = Property(false)

    /**
     * The forwardedPorts getter reads this field at call time, so declaring it after that property
     * does not matter.
     */
    private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

    /**
     * Turns createDirectPort's result into a return value or an exception: success returns the
     * port, an already-forwarded error becomes PortAlreadyForwardedException carrying the clashing
     * port, and any other error becomes IllegalStateException through error().
     */
    @Deprecated("Please use tryCreatePort() method instead.")
    protected fun createPort(
        portNumber: Int,
        labels: Set<String>,
        configuration: PortConfiguration,
        presentation: PortPresentation,
    ): ForwardedPort {
        // The cast assumes every non-Success result is an Error; any other result type would throw
        // ClassCastException.
        return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
            is PortForwardingResult.Success -> result.port
            else -> when (result as PortForwardingResult.Error) {
                is PortForwardingResult.PortAlreadyForwarded -> {
                    // Per-client reversed configurations are matched against frontend-side ports,
                    // and all others against backend-side ports.
                    val ports = if (configuration.isPerClientReversedForwardedPort()) {
                        with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
                    }
                    else {
                        with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
                    }
                    // single() throws NoSuchElementException for zero matches and
                    // IllegalArgumentException for several, so PortAlreadyForwardedException is
                    // raised only when exactly one port clashes.
                    throw PortAlreadyForwardedException(result.message, ports.single())
                }
                else -> error(result.message)
            }
        }
    }

    /**
     * Throws before touching state when called off the EDT or with forwarding off; a rejected port
     * is never added, so the list only ever holds ports that passed validation.
     */
    protected fun createDirectPort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult {
        // decodeString XORs this key with each id to choose a string slot, so an id only works
        // together with this key.
        val stringKey = 9889207525430L.toInt()
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()
        val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        // A non-null validator result is returned unchanged, so callers get the validator's own
        // error type, such as PortAlreadyForwarded.
        ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }
        // getMoniker runs before the add, so a configuration that is neither UrlExposure nor
        // TcpForwarding throws here and the port is not added.
        logger.info(decodeString(-2102154236, -2102160156, stringKey) + portNumber +
                    decodeString(-2102154229, -2102144144, stringKey) + port.configuration::class.java.simpleName +
                    decodeString(-2102154230, 2102163691, stringKey) + getMoniker(configuration) +
                    decodeString(-2102154231, -2102146221, stringKey) + labels)
        // Adding to the ViewableList notifies its subscribers, which is how other code learns
        // about the new port.
        mutableForwardedPortsList.add(port)
        logger.info(decodeString(-2102154232, -2102161966, stringKey) + portNumber)
        return PortForwardingResult.Success(port)
    }

    /**
     * Runs the same checks as createDirectPort, then suspends for the frontend's answer; a decline
     * returns DeclinedByUsers with the port number and leaves the list unchanged.
     */
    protected suspend fun createReversePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult {
        val stringKey = 50524638486311L.toInt()
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()
        val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }
        // Port is valid, now we need to ask for user's permission on the frontend
        val permission = isForwardingConfirmed(portNumber)
        if (!permission) {
            return PortForwardingResult.DeclinedByUsers(portNumber)
        }
        mutableForwardedPortsList.add(port)
        logger.info(decodeString(-1356786913, -1356770931, stringKey) + portNumber)
        return PortForwardingResult.Success(port)
    }

    /**
     * Returns the property's current value without subscribing, so each call sees the latest
     * setting.
     */
    override fun isPortForwardingEnabled() = portForwardingEnabled.value

    /**
     * Changes only ports held in this manager's list: the port is marked invalid, then removed,
     * and the result of remove is returned; an unknown port returns false and is logged only at
     * debug level.
     */
    @RequiresEdt
    override fun removePort(port: ForwardedPort): Boolean {
        val stringKey = 67673743087602L.toInt()
        logger.info(decodeString(-2056594474, 2056602059, stringKey) + port.targetPortNumber)
        if (mutableForwardedPortsList.contains(port)) {
            // A port found in the list is a ForwardedPortImpl, the type that exposes the writable
            // valid flag.
            port as ForwardedPortImpl
            // The flag is cleared before removal, so subscribers notified by the remove already
            // see the port as invalid.
            port.valid = false
            return mutableForwardedPortsList.remove(port)
        }
        else {
            // The guard skips decoding and string concatenation when debug logging is off.
            if (logger.isDebugEnabled) {
                logger.debug(decodeString(-2056594475, 2056587374, stringKey) + port.targetPortNumber +
                             decodeString(-2056594476, 2056595902, stringKey))
            }
            return false
        }
    }

    /**
     * Returns the ports whose label set contains the given label, or an empty list when none
     * match.
     */
    @RequiresEdt
    override fun getPorts(label: String) = mutableForwardedPortsList.filter { label in it.labels }

    /**
     * Returns a copy, so callers can keep the result while the live list changes.
     */
    @RequiresEdt
    override fun getPorts(): List<ForwardedPort> {
        return mutableForwardedPortsList.toList()
    }

    @RequiresEdt
    @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
    override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
        // Looks only at DIRECT ports and matches on the target port number.
        return with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber) }
    }

    /**
     * Throws IllegalArgumentException, so callers of the create methods get that type when
     * forwarding is off.
     */
    private fun assertPortForwardingEnabled() {
        if (!isPortForwardingEnabled()) {
            throw IllegalArgumentException(decodeString(220916836, 220896761, 35214657773636L.toInt()))
        }
    }

    /**
     * Gives the exposed URL for UrlExposure and the type's text for TcpForwarding; any other
     * configuration throws IllegalStateException naming its class.
     */
    private fun getMoniker(configuration: PortConfiguration): String = when (configuration) {
        is PortConfiguration.UrlExposure -> configuration.exposedUrl
        is PortConfiguration.TcpForwarding -> configuration.type.toString()
        else -> error(decodeString(-840602258, 840615452, 96992405840205L.toInt()) + configuration::class.java)
    }

    /**
     * The target port must be in validPortsRange. A global configuration with isPerClient false
     * then needs only the duplicate check. A per-client TCP or reversed configuration with
     * isPerClient true also needs its preferred port in range. Any other configuration must be an
     * exposed port. For example, a per-client configuration with isPerClient false reaches the
     * last check and fails unless it is exposed.
     */
    private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
        val stringKey = 20473068254985L.toInt()
        check(port.targetPortNumber in PortForwardingConfiguration.validPortsRange) {
            decodeString(-1040843989, -1040859850, stringKey) + port.targetPortNumber +
            decodeString(-1040843996, 1040861943, stringKey)
        }
        val configuration = port.configuration
        if (configuration.isGlobalForwardedPort() && !isPerClient) {
            // The duplicate check looks only at backend-side ports, whatever the configuration.
            assertPortNotForwarded(port.targetPortNumber)
            return
        }
        if (configuration is PerClientTcpForwardingConfigurationImpl && isPerClient) {
            assertPortNumber(configuration.attributes.preferredPortNumber)
            assertPortNotForwarded(port.targetPortNumber)
            return
        }
        if (configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient) {
            assertPortNumber(configuration.attributes.preferredPortNumber)
            assertPortNotForwarded(port.targetPortNumber)
            return
        }
        check(configuration.isExposedPort()) { decodeString(-1040843995, 1040851131, stringKey) + configuration::class.java.name }
    }

    /**
     * Same range check as assertPortNumberInRange; only the message differs.
     */
    private fun assertPortNumber(portNumber: Int) {
        check(portNumber in PortForwardingConfiguration.validPortsRange) {
            decodeString(1202084940, -1202068987, 10021360783459L.toInt()) + portNumber
        }
    }

    /**
     * The failure message includes the allowed range as well as the rejected number.
     */
    private fun assertPortNumberInRange(portNumber: Int) {
        val stringKey = 114341081360719L.toInt()
        check(portNumber in PortForwardingConfiguration.validPortsRange) {
            decodeString(462005601, -461999103, stringKey) + PortForwardingConfiguration.validPortsRange +
            decodeString(462005606, -462014962, stringKey) + portNumber
        }
    }

    /**
     * Does nothing when no backend port uses the number; otherwise throws with the first clashing
     * port.
     */
    private fun assertPortNotForwarded(portNumber: Int) {
        val stringKey = 27732798568401L.toInt()
        val ports = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
        if (ports.isNotEmpty()) {
            throw PortAlreadyForwardedException(decodeString(194739193, -194728159, stringKey) + portNumber +
                                                decodeString(194739194, -194720251, stringKey), ports.first())
        }
    }

    /**
     * Sends the port number through askReverseForwardingConfirmation and suspends until the
     * frontend answers; the answer is logged and returned as is.
     */
    private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
        val stringKey = 11547145542324L.toInt()
        val clientSession = application.controllerSessionOrNull
                            ?: error(decodeString(-2021517666, -2021494904, stringKey) + portNumber)
        val model = clientSession.protocol.portForwardingModel
        val permission: Boolean = model.askReverseForwardingConfirmation.startSuspending(portNumber)
        logger.info(decodeString(-2021517663, 2021502774, stringKey) + portNumber +
                    decodeString(-2021517664, 2021492940, stringKey) + permission)
        return permission
    }

    companion object {
        // Per-position masks applied while unpacking the stored string chunks
        private val chunkMasks = intArrayOf(97, 116, 47, 42, 84, 126, 77)

        // Substitution table that derives the per-string shift from its first character
        private val seedTable = intArrayOf(
            233, 20, 104, 205, 231, 82, 223, 234, 85, 184,
            87, 150, 169, 123, 99, 141, 12, 84, 168, 111,
            54, 53, 230, 134, 202, 160, 224, 153, 254, 119,
            94, 128, 199, 61, 64, 250, 93, 196, 124, 75,
            78, 28, 122, 0, 117, 125, 228, 62, 251, 48,
            192, 22, 208, 72, 161, 60, 177, 220, 80, 126,
            242, 180, 237, 176, 127, 30, 166, 71, 6, 118,
            68, 36, 221, 143, 11, 65, 120, 229, 79, 43,
            206, 95, 252, 19, 226, 211, 207, 83, 197, 146,
            44, 50, 222, 113, 239, 51, 112, 52, 116, 115,
            171, 162, 32, 18, 214, 136, 147, 129, 33, 98,
            155, 77, 142, 152, 46, 63, 179, 245, 131, 185,
            200, 236, 193, 241, 225, 157, 58, 246, 145, 103,
            88, 3, 24, 182, 26, 181, 175, 201, 191, 255,
            69, 248, 253, 59, 144, 232, 21, 15, 57, 40,
            86, 240, 238, 66, 190, 249, 100, 56, 102, 109,
            219, 110, 170, 235, 167, 210, 209, 42, 140, 203,
            114, 227, 243, 5, 55, 212, 135, 244, 14, 13,
            173, 45, 188, 96, 90, 105, 158, 108, 121, 187,
            159, 37, 41, 178, 165, 156, 38, 39, 76, 34,
            27, 7, 107, 186, 215, 174, 17, 138, 47, 194,
            213, 139, 97, 130, 247, 49, 148, 172, 4, 189,
            67, 217, 216, 31, 73, 151, 106, 16, 70, 198,
            183, 92, 149, 1, 133, 29, 74, 204, 91, 195,
            81, 218, 89, 9, 23, 10, 8, 2, 35, 101,
            164, 25, 163, 132, 154, 137,
        )

        // Strings are stored packed and decoded on first use
        private val packedStrings: Array<String?> = arrayOfNulls<String>(36).also { strings ->
            val count = unpackChunks("", 6, 37, strings, 0)
            unpackChunks("", 47, 28, strings, count)
        }

        /**
         * Has one entry per packedStrings slot; a slot outside 0..35 throws
         * ArrayIndexOutOfBoundsException.
         */
        private val stringCache = arrayOfNulls<String>(36)

        /**
         * A single logger shared by every instance and by the companion's helpers.
         */
        private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

        /** The obfuscator's flow key: null on the normal path, where the filters filter. */
        fun getFlowKey(): Any? = null

        /**
         * Splits a packed string into chunks. The first chunk has firstLength chars; after each
         * chunk, the next char gives the length of the following chunk and is then skipped. For
         * example, with firstLength 6 the chunk is chars 0..5, char 6 is a length, and the next
         * chunk starts at 7. Returns the next free slot, so a second call can continue filling the
         * array.
         */
        private fun unpackChunks(packed: String, firstLength: Int, key: Int, strings: Array<String?>, start: Int): Int {
            var count = start
            var chunkLength = firstLength
            var index = -1
            do {
                index++
                val chars = packed.substring(index, index + chunkLength).toCharArray()
                var position = 0
                do {
                    // The mask cycles every seven positions; position 9 uses chunkMasks[2],
                    // because 9 % 7 = 2.
                    chars[position] = (chars[position].code xor (key xor chunkMasks[position % 7])).toChar()
                    position++
                } while (position < chars.size)
                strings[count++] = String(chars).intern()
                index += chunkLength
                if (index < packed.length) {
                    chunkLength = packed[index].code
                }
            } while (index < packed.length)
            return count
        }

        /**
         * The slot comes from id, key and a constant, masked to 16 bits. On a cache miss, even and
         * odd positions each keep a running byte key, taken from one byte of seed xor key minus a
         * seedTable value picked by the first char.
         */
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            val slot = (id xor key xor 0xc35) and 0xffff
            stringCache[slot]?.let { return it }
            val chars = packedStrings[slot]!!.toCharArray()
            val shift = seedTable[chars[0].code and 0xff]
            val mixed = seed xor key
            // Subtraction wraps into 0..255; for example, a byte of 10 with a shift of 30 gives
            // -20, which becomes 236.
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
                    // The shifts form an 8-bit rotate right by three (0x01 becomes 0x20), and the
                    // result is mixed with the char just decoded, so each key depends on the
                    // earlier output.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interned and cached by slot, so later calls with the same slot skip decoding.
            val decoded = String(chars).intern()
            stringCache[slot] = decoded
            return decoded
        }
    }
}
