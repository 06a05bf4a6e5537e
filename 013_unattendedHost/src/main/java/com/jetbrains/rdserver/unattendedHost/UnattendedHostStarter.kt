/*
 * Starts the IDE as an unattended remote-development host. premain and start prepare the host with
 * the default port and the shared CLI options, then openProjectIfNeeded runs
 * processExternalCommandLine on the launch arguments. That method parses the options and starts
 * unattended mode on the chosen address and port. It logs the direct TCP link and, when a project
 * path is given, builds HTTP and gateway links before opening the project; otherwise it postpones
 * the welcome frame. Texts come from a packed table that decryptString decodes on first use and
 * caches, and a zero exit code hands the TCP link to onConnectionInitialized while a non-zero one
 * exits the application.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.LinkRegistry
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.connection.DirectConnectionDetails
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

/**
 * Subclasses can override getLegacyCommandName to get a warning at start, getDefaultPort to change
 * the port used when -p is absent, and onConnectionInitialized to act once the command line
 * succeeded.
 */
public open class UnattendedHostStarter : IdeStarter() {

    public companion object {
        /**
         * Seven values cycled by chunk position (j % 7) when the table is unpacked.
         */
        private val CHUNK_KEYS = intArrayOf(113, 99, 58, 119, 33, 1, 102)

        /**
         * Indexed by the low 8 bits of a packed string's first character, so an index always falls
         * in 0..255; the chosen value is subtracted from both starting masks in decryptString.
         */
        private val CHAR_SHIFTS = intArrayOf(
            66, 77, 143, 53, 208, 102, 224, 97, 242, 173,
            113, 215, 87, 246, 220, 172, 212, 1, 231, 255,
            155, 43, 62, 168, 45, 110, 74, 32, 79, 17,
            137, 140, 190, 138, 133, 105, 3, 131, 11, 158,
            153, 126, 254, 27, 9, 116, 222, 88, 144, 252,
            238, 73, 103, 12, 37, 160, 135, 55, 189, 18,
            196, 225, 119, 29, 5, 109, 35, 129, 134, 124,
            96, 207, 8, 78, 68, 42, 182, 123, 7, 183,
            184, 166, 200, 177, 107, 159, 58, 92, 108, 15,
            209, 25, 150, 181, 22, 26, 6, 61, 54, 191,
            187, 230, 2, 179, 65, 56, 57, 10, 248, 241,
            81, 206, 100, 176, 51, 247, 163, 117, 240, 82,
            48, 213, 86, 28, 19, 188, 194, 106, 251, 218,
            193, 156, 52, 49, 93, 46, 214, 235, 33, 67,
            127, 227, 44, 226, 253, 148, 170, 99, 118, 64,
            84, 175, 50, 4, 141, 98, 95, 60, 219, 197,
            228, 210, 178, 0, 16, 83, 205, 14, 250, 13,
            239, 192, 75, 157, 249, 164, 211, 69, 111, 221,
            71, 234, 39, 236, 41, 112, 90, 38, 195, 94,
            174, 125, 204, 237, 72, 139, 169, 201, 128, 104,
            132, 232, 91, 186, 152, 180, 59, 115, 63, 114,
            244, 89, 136, 24, 120, 146, 151, 223, 80, 101,
            23, 20, 145, 203, 130, 36, 85, 185, 216, 229,
            167, 243, 30, 161, 162, 21, 121, 122, 154, 142,
            202, 40, 217, 70, 34, 233, 149, 245, 165, 147,
            198, 199, 47, 31, 171, 76
        )

        // Unpacks the string table read by decryptString: two blocks of length-prefixed chunks.
        private val encryptedStrings: Array<String?> = run {
            // Holds 62 slots, and count advances once per unpacked chunk across both blocks.
            val decoded = arrayOfNulls<String>(62)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first chunk's length is fixed; each later length is read from the character
            // right after the previous chunk.
            var chunkLength = 4
            var position = -1
            var mask = 16
            var secondBlock = false
            while (true) {
                // Steps over the length character; starting at -1 makes the first chunk begin at
                // index 0.
                position++
                val chunk = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // Every character is XORed with the block mask combined with the cycled key,
                    // so the same text unpacks differently in each block.
                    chunk[j] = (chunk[j].code xor (mask xor CHUNK_KEYS[j % 7])).toChar()
                    j++
                } while (j < chunk.size)
                decoded[count++] = String(chunk).intern()
                // Leaves position on the next chunk's length character, or at the end of the data
                // when the block is exhausted.
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // The loop ends only after the second block runs out.
                if (secondBlock) {
                    break
                }
                // Switches to the second block with its own start length and mask; position goes
                // back to -1 so the increment lands on index 0.
                data = ""
                dataLength = data.length
                chunkLength = '+'.code
                position = -1
                mask = 76
                secondBlock = true
            }
            decoded
        }

        /**
         * Filled lazily by decryptString, one slot per table entry.
         */
        private val decryptedStrings = arrayOfNulls<String>(62)

        /**
         * Companion properties initialize in declaration order, so CHAR_SHIFTS and both string
         * arrays must stay above these decryptString calls or they would still be null.
         */
        @JvmField
        public val cliPrefix: String = decryptString(1951517518, 1951516014, 74447011586129L.toInt())

        @JvmField
        public val canonicalCommandName: String = decryptString(1951517519, 1951515519, 74447011586129L.toInt())

        @JvmStatic
        protected val logger: Logger = logger<UnattendedHostStarter>()

        /**
         * Built once and shared by start, processExternalCommandLine and getCliOptions.
         */
        private val cliOptions = buildNoLobbyStarterCliOptions()

        public fun getCliOptions(): Options {
            return cliOptions
        }

        /**
         * Null passes through unchanged; a relative path is resolved against the process working
         * directory.
         */
        private fun ensureAbsolutePath(value: String?): String? {
            if (value == null) {
                return null
            }
            return Paths.get(value).toAbsolutePath().toString()
        }

        // Decodes a string of the packed table on first use and caches it.
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // The slot is the low 16 bits of index XOR key XOR a fixed constant, so one table
            // entry can be reached from different index/key pairs.
            val slot = (index xor key xor 0xffffeb23.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The first packed character picks the shift, so each entry carries its own mask
                // offset.
                val shift = CHAR_SHIFTS[chars[0].code and 0xff]
                val mixed = seed xor key
                // The even mask starts from the low byte of seed XOR key, the odd mask from the
                // second byte, each minus shift wrapped into 0..255; for example a low byte of 10
                // with a shift of 30 gives -20, then 236.
                var evenMask = (mixed and 0xff) - shift
                if (evenMask < 0) {
                    evenMask += 256
                }
                var oddMask = ((mixed and 0xffff) ushr 8) - shift
                if (oddMask < 0) {
                    oddMask += 256
                }
                // Even and odd positions use separate masks. After each character is decoded, its
                // mask is rotated right by 3 within 8 bits and XORed with that decoded character,
                // so every output depends on the earlier ones of the same parity. For example, a
                // mask of 1 rotates to 32 before the XOR.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenMask).toChar()
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
                    }
                    else {
                        chars[j] = (chars[j].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Later calls with the same slot return this cached, interned string without
                // decoding again.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

    /**
     * Returning null skips the warning in start.
     */
    protected open fun getLegacyCommandName(): String? {
        return null
    }

    final override val isHeadless: Boolean get() {
        return false
    }

    /**
     * The unattended setup runs before the platform's own premain.
     */
    override fun premain(args: List<String>) {
        UnattendedStarterUtil.premain()
        super.premain(args)
    }

    override suspend fun start(args: List<String>) {
        // One key serves both pieces of the warning, which wraps the legacy name between two
        // decoded texts.
        val key = 104595629668261L.toInt()
        val legacyCommandName = getLegacyCommandName()
        if (legacyCommandName != null) {
            logger.warn(decryptString(-291103609, 291089411, key) + getLegacyCommandName() +
                        decryptString(-291103612, 291083088, key))
        }

        // Host startup runs before the platform start, with the overridable default port and the
        // shared options.
        UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)
        super.start(args)
    }

    override suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
        span(decryptString(584014282, -584017195, 132786919879405L.toInt())) {
            publisher.appFrameCreated(args)
        }

        // Launched without waiting, so statistics reporting does not delay command-line
        // processing.
        coroutineScope.launch {
            LifecycleUsageTriggerCollector.onIdeStart()
        }

        // A null current directory means relative project paths resolve against the process
        // working directory.
        val result = processExternalCommandLine(args, null)
        // The link is read before the exit code is checked; the !! below relies on it being set
        // whenever the exit code is 0.
        val tcpLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()

        if (result.exitCode() == 0) {
            onConnectionInitialized(application.lifetime, tcpLink!!)
        }

        // Any result message goes to both the log and stdout.
        val message = result.message()
        if (message != null) {
            logger.info(message)
            println(message)
        }

        if (result.exitCode() != 0) {
            // Exit is deferred with invokeLater so this method returns before shutdown begins.
            application.invokeLater { application.exit(true, true, false) }
        }
    }

    /**
     * Called with the TCP link once the command line has been processed successfully.
     */
    protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {

    }

    /**
     * True lets the platform pass external command lines to processExternalCommandLine.
     */
    public override fun canProcessExternalCommandLine(): Boolean {
        return true
    }
    /**
     * Used by start and whenever -p is not given.
     */
    public open fun getDefaultPort(): PortSpec {
        return DefaultPorts.DEFAULT
    }

    public override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
        val seed = 91599392301986L
        val key = seed.toInt()
        // A ParseException returns an error result with help text instead of propagating.
        val cliResult = try {
            DefaultParser().parse(cliOptions, args.toTypedArray())
        }
        catch (pe: ParseException) {
            return printHelpAndExitWithError(decryptString(-624785273, -624769979, key), cliOptions)
        }

        // The presence of this one option also ends processing with the help text.
        if (cliResult.hasOption(decryptString(-624785274, -624758409, key))) {
            return printHelpAndExitWithError(decryptString(-624785271, 624760035, key), cliOptions)
        }

        logger.info(decryptString(-624785272, 624767566, key))

        val manager = UnattendedModeManagerImpl.getInstance()
        // The -p value goes through toInt outside any try block here, so a non-numeric value
        // throws from this method.
        val port = cliResult
                       .getOptionValue('p')
                       ?.let { FixedPort(it.toInt()) }
                   ?: getDefaultPort()

        // Without -l the address stays null and is passed to initUnattendedMode as is.
        val address = cliResult
            .getOptionValue('l')
            ?.let { InetAddress.getByName(it) }

        // Collects notes about derived SSH values; they are passed to prettyPrintLinks instead of
        // stopping startup.
        val errors = mutableListOf<String>()

        val sshLinkHost = getSshLinkHost(cliResult)
        if (sshLinkHost.error != null) {
            errors.add(sshLinkHost.error)
        }

        val sshLinkUser = getSshLinkUser(cliResult)
        if (sshLinkUser.error != null) {
            errors.add(sshLinkUser.error)
        }

        val sshLinkPortOption = cliResult.getOptionValue(decryptString(-624785269, 624764971, key))?.toInt()
        // Without the port option a note is recorded and 22 is used.
        val sshLinkPort = if (sshLinkPortOption == null) {
            val error = decryptString(-624785270, -624784300, key)
            logger.trace(error)
            errors.add(error)
            22
        }
        else {
            cliResult.getOptionValue(decryptString(-624785267, 624770714, key))?.toInt()!!
        }
        // Positional argument 0 is not used as a path, so one argument or fewer means there is no
        // project to open; for ["x"] the size is 1 and opening is skipped.
        val skipProjectOpening = cliResult.hasOption(decryptString(-624785268, -624756072, key)) || cliResult.args.size <= 1

        // error() throws IllegalStateException when more than three positional arguments are
        // given.
        if (cliResult.args.size > 3) {
            error(decryptString(-624785265, 624772180, key))
        }

        // Positional 1 is the project path and positional 2 the value stored on the project later;
        // both are made absolute or stay null.
        val projectPath = ensureAbsolutePath(cliResult.args.getOrNull(1))
        val gatewayMetaProcessId = ensureAbsolutePath(cliResult.args.getOrNull(2))

        // The span ends in finally on every path. Cancellation is rethrown without marking the
        // span, and other throwables mark it ERROR. An early return from the inner catch leaves
        // its status unset.
        val connectionSpan = TelemetryManager.getTracer(RDCT)
            .spanBuilder(decryptString(-624785264, -624762457, key))
            .startSpan()
        try {
            connectionSpan.makeCurrent().use {
                val directConnectionDetails: DirectConnectionDetails = try {
                    manager.initUnattendedMode(address, port)
                }
                catch (e: Throwable) {
                    // A failed init returns exit code 3 right away, before any link is printed.
                    return processExternalCommandLine_reportStartupException(e)
                }

                // The PID goes to stdout as well as the log.
                val pid = ProcessHandle.current().pid()
                println(decryptString(-624785259, -624785449, key) + pid)
                logger.info(decryptString(-624785260, 624758348, key) + pid)
                logger.info(decryptString(-624785257, -624775726, key) + directConnectionDetails.address.second)
                logger.info(decryptString(-624785258, 624781035, key) + directConnectionDetails.joinToken)

                // After a successful init the direct link is asserted to be non-null.
                val tcpLink = manager.remoteDevDirectLink()!!
                logger.info(decryptString(-624785255, 624756954, key) + tcpLink)
                val homePath = PathManager.getHomePath()
                logger.info(decryptString(-624785253, -624774646, key) + homePath)

                // Without a project only the TCP link is printed, with null HTTP and gateway URLs.
                if (projectPath == null) {
                    logger.info(decryptString(-624785249, -624778758, key))
                    prettyPrintLinks(tcpLink, null, null, errors)
                }
                else {
                    logger.info(decryptString(-624785254, 624773530, key) + projectPath)

                    // Uses the explicit or derived host and user, and the parsed port or the
                    // fallback 22.
                    val connection = SshLinkConnectionDetails(homePath,
                                                              projectPath,
                                                              sshLinkHost.value,
                                                              sshLinkPort,
                                                              sshLinkUser.value)
                    val connectionHttpUrl = RemoteDevProtocolUtil.createHttpUrl(connection.toParams())
                    logger.info(decryptString(-624785251, -624755579, key) + connectionHttpUrl)

                    val gatewayUrl = RemoteDevProtocolUtil.createGatewayUrl(connection.toParams())
                    logger.info(decryptString(-624785252, -624756205, key) + gatewayUrl)

                    // Both URLs are registered before they are printed.
                    LinkRegistry.instance.builder().build(connectionHttpUrl, gatewayUrl)
                    prettyPrintLinks(tcpLink, connectionHttpUrl, gatewayUrl, errors)
                }
            }
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Throwable) {
            connectionSpan.setStatus(StatusCode.ERROR)
            throw e
        }
        finally {
            connectionSpan.end()
        }

        // Any throwable from here on becomes an exit-code-3 result instead of propagating.
        try {
            // The method is invoked with a null receiver and its result cast to String?.
            // InvocationTargetException is unwrapped so the underlying error reaches the outer
            // catch.
            val arguments = ReflectionHelper.packArguments(decryptString(-624785250, 624781896, key))
            val method = ReflectionHelper.resolveMethod(7009632452972687753L, seed)
            val value = try {
                method.invoke(null, *arguments) as String?
            }
            catch (e: InvocationTargetException) {
                throw e.targetException
            }
            // The dialog appears only when the value reads as true; invokeAndWait runs it on the
            // UI thread and waits for that block before continuing.
            if (UnattendedModeManagerImpl.toBooleanWithNumerics(value) == true) {
                application.invokeAndWait {
                    val dialogKey = 52812348521801L.toInt()
                    val options = arrayOf(decryptString(-1430645166, -1430627150, dialogKey))
                    MessagesService.getInstance().showMessageDialog(
                        project = null,
                        message = decryptString(-1430645165, 1430623838, dialogKey),
                        title = decryptString(-1430645168, 1430631910, dialogKey),
                        options = options,
                        icon = null,
                        doNotAskOption = null,
                    )
                }
            }
            // When no project will be opened, showing the welcome frame is postponed on the UI
            // thread.
            if (skipProjectOpening || projectPath == null) {
                application.invokeLater {
                    LuxHostService.getInstance().postponeWelcomeFrameShowing()
                }
            }
            else {
                // Status renewal starts before the project opens.
                UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()

                val project = manager.openProject(projectPath)

                // Stores the absolute positional-2 value, or null, on the opened project.
                project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, gatewayMetaProcessId)
                logger.info(decryptString(-624785247, -624780055, key) + projectPath +
                            decryptString(-624785248, -624779147, key) + project.basePath)
            }
        }
        catch (e: Throwable) {
            return processExternalCommandLine_reportStartupException(e)
        }
        return CliResult.OK
    }

    /**
     * An explicit option returns with no error note. Otherwise the host is derived and a note
     * added only if that succeeds. An IllegalStateException is logged as a warning and any other
     * throwable as an error; in both cases a fixed decoded default is used with no note.
     */
    private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
        val key = 1188586147674L.toInt()
        var sshLinkHostOption = cliResult.getOptionValue(decryptString(1119790172, 1119782536, key))
        if (sshLinkHostOption != null) {
            return OptionWithError(sshLinkHostOption)
        }

        var error: String? = null
        try {
            sshLinkHostOption = getSshHostAddress()
            val message = decryptString(1119790175, 1119798506, key) + sshLinkHostOption +
                          decryptString(1119790174, -1119797313, key)
            error = message
            logger.trace(error)
        }
        catch (e: IllegalStateException) {
            logger.warn(decryptString(1119790161, -1119788519, key) + e.message)
        }
        catch (t: Throwable) {
            logger.error(decryptString(1119790160, 1119808713, key), t)
        }
        return OptionWithError(sshLinkHostOption ?: decryptString(1119790163, -1119788076, key), error)
    }

    /**
     * Same flow as getSshLinkHost, but for the user: the option first, then getUserName, then a
     * fixed decoded default.
     */
    private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
        val key = 86086581934347L.toInt()
        var sshLinkUserOption = cliResult.getOptionValue(decryptString(1742549507, -1742549997, key))
        if (sshLinkUserOption != null) {
            return OptionWithError(sshLinkUserOption)
        }

        var error: String? = null
        try {
            sshLinkUserOption = getUserName()
            val message = decryptString(1742549508, -1742567927, key) + sshLinkUserOption +
                          decryptString(1742549509, -1742562933, key)
            error = message
            logger.trace(error)
        }
        catch (e: IllegalStateException) {
            logger.warn(decryptString(1742549510, 1742553817, key) + e.message)
        }
        catch (t: Throwable) {
            logger.error(decryptString(1742549511, 1742546632, key), t)
        }
        return OptionWithError(sshLinkUserOption ?: decryptString(1742549528, 1742554771, key), error)
    }

    /**
     * Cancellation and control-flow exceptions are logged without a stack trace; anything else is
     * logged with the throwable.
     */
    private fun logStartupException(t: Throwable) {
        val key = 59395296428121L.toInt()
        when (t) {
            is ProcessCanceledException -> logger.error(decryptString(-193696949, -193711656, key))
            is ControlFlowException -> logger.error(decryptString(-193696952, -193706997, key))

            else -> {
                logger.error(decryptString(-193696951, -193695466, key), t)
            }
        }
    }

    /**
     * Prints the message and stack trace to stderr between two banner lines, logs it, and returns
     * exit code 3 with that text as the message.
     */
    private fun processExternalCommandLine_reportStartupException(e: Throwable): CliResult {
        val key = 676992223600L.toInt()
        val errorText = decryptString(1612604007, -1612605416, key) + e.message +
                        decryptString(1612604006, 1612588813, key) + e.stackTraceToString()
        System.err.println(decryptString(1612604005, 1612600934, key))
        System.err.println(errorText)
        System.err.println(decryptString(1612604004, 1612605239, key))
        logStartupException(e)

        return CliResult(3, errorText)
    }
}
