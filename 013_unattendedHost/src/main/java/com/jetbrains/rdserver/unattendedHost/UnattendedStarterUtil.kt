/*
 * Startup helper for the unattended host. Before start, premain settles whether the new UI should
 * be forced for this session and puts the mode manager into unattended mode. start then runs the
 * reflective configuration, parses the host and port options and records them as relaunch
 * arguments, initialises unattended mode inside a telemetry span, and prints the resulting link.
 * Every literal goes through decrypt, which reads a string table filled once in init and caches
 * each decoded result by slot. Call premain before start, because start reads the flag that
 * premain sets.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl

import io.opentelemetry.api.trace.StatusCode

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {
    // Per-position masks applied to the packed string chunks.
    private val chunkMasks = intArrayOf(123, 86, 105, 127, 50, 53, 108)

    // Substitution table selecting the start key for each stored string.
    private val decryptTable = intArrayOf(
        116, 231, 173, 45, 254, 188, 67, 22, 26, 193,
        42, 248, 14, 155, 180, 160, 74, 134, 79, 98,
        186, 17, 162, 106, 51, 75, 36, 8, 241, 27,
        3, 152, 171, 199, 151, 88, 149, 225, 99, 170,
        23, 145, 133, 112, 203, 66, 131, 115, 86, 187,
        228, 161, 20, 50, 220, 121, 37, 32, 178, 83,
        56, 87, 251, 227, 215, 130, 177, 19, 192, 6,
        206, 96, 13, 89, 239, 237, 5, 244, 210, 73,
        135, 223, 236, 226, 84, 12, 94, 167, 114, 136,
        40, 48, 165, 185, 126, 174, 183, 137, 34, 92,
        204, 217, 29, 119, 69, 100, 232, 148, 157, 80,
        213, 117, 230, 64, 58, 25, 229, 234, 113, 95,
        197, 18, 1, 164, 176, 233, 70, 153, 143, 144,
        147, 249, 182, 35, 195, 57, 200, 198, 71, 44,
        159, 21, 63, 140, 146, 221, 2, 91, 110, 39,
        246, 77, 68, 208, 108, 97, 214, 156, 104, 255,
        111, 85, 172, 124, 191, 31, 101, 47, 28, 235,
        55, 0, 240, 82, 15, 216, 4, 184, 154, 179,
        43, 102, 138, 62, 242, 61, 125, 189, 175, 142,
        10, 169, 38, 127, 9, 211, 205, 222, 41, 46,
        30, 81, 194, 33, 93, 243, 150, 219, 158, 107,
        163, 207, 218, 52, 122, 118, 247, 253, 139, 78,
        166, 129, 168, 90, 245, 250, 24, 60, 196, 190,
        120, 65, 59, 11, 201, 16, 132, 128, 141, 109,
        238, 252, 103, 209, 105, 7, 181, 224, 72, 76,
        212, 123, 53, 54, 49, 202,
    )

    /**
     * Packed source strings, one per slot. The init block fills them, and decrypt only reads them.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache parallel to encryptedStrings; a slot stays null until decrypt first
     * computes it.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Fills the 32 table slots from two packed segments, passing the returned count on so the
     * second segment continues where the first stopped.
     */
    init {
        val strings = arrayOfNulls<String>(32)
        var count = unpackSegment("", 25, 93, strings, 0)
        count = unpackSegment("", 4, 107, strings, count)
        encryptedStrings = strings
        decryptedStrings = arrayOfNulls(32)
    }

    private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

    /**
     * Set only by premain, when the new-UI choice differs from the current UI; start reads it to
     * rerun configuration on the EDT, and nothing resets it.
     */
    private var needsToStoreNewUiInStart = false

    /**
     * Splits [data] into chunks, each one (after the first) prefixed by its length,
     * unmasks them with [key] and stores them into [target] starting at [start].
     */
    private fun unpackSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
        // The chunk after the first length-prefixed chunk starts one past it. With firstLength 3,
        // the char at position 3 gives the next chunk's length and position moves to 4.
        var count = start
        var chunkLength = firstLength
        var position = 0
        while (true) {
            target[count++] = unpackChunk(data.substring(position, position + chunkLength), key)
            position += chunkLength
            // Stops once a chunk ends at or past the end of data and returns the next free slot
            // index, which the caller passes as the next start.
            if (position >= data.length) {
                return count
            }
            chunkLength = data[position].code
            position++
        }
    }

    private fun unpackChunk(chunk: String, key: Int): String {
        val chars = chunk.toCharArray()
        var index = 0
        do {
            // Each char is XORed with the segment key combined with a mask chosen by position
            // modulo 7, so index 8 uses chunkMasks[1], which is 86.
            chars[index] = (chars[index].code xor (key xor chunkMasks[index % 7])).toChar()
            index++
        } while (index < chars.size)
        // Interning lets equal decoded strings share one instance.
        return String(chars).intern()
    }

    // Decodes a stored string once and caches the result.
    private fun decrypt(id: Int, key: Int, seed: Int): String {
        // Only the low 16 bits of the combined id and seed select the slot, so callers need id
        // values that land inside the 32-entry table.
        val index = (id xor seed xor 0xffffe924.toInt()) and 0xffff
        if (decryptedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first stored char, reduced to a byte, picks a shift from decryptTable; both
            // starting keys are lowered by that shift.
            val shift = decryptTable[chars[0].code and 0xff]
            val mixed = key xor seed
            var evenKey = (mixed and 0xff) - shift
            // Wraps the key into 0..255, so a low byte of 10 with shift 30 gives -20 and then 236.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each char is decoded, its
            // key is rotated right by 3 bits within a byte and XORed with the decoded char, so
            // each output depends on all earlier ones of the same parity. For example, key 1
            // rotates to 32.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            decryptedStrings[index] = String(chars).intern()
        }
        return decryptedStrings[index]!!
    }

    /**
     * Logs a message, then calls the method resolved from the same id and seed with different
     * argument pairs. The first call happens only when shouldTrustAllProjects is set. Any
     * exception thrown inside an invoked method is unwrapped and rethrown as-is.
     */
    private fun setupInitialConfiguration() {
        val seed = 23165417961451L
        logger.info(decrypt(1635622530 + 16455, -1635622530 - 16233, seed.toInt()))
        if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
            val trustArguments = ReflectionHelper.packArguments(
                decrypt(1635622530 + 16454, -1635622530 - -885, seed.toInt()),
                decrypt(1635622530 + 16453, -1635622530 - 19969, seed.toInt()))
            val trustMethod = ReflectionHelper.resolveMethod(3652413262197698033L, seed)
            try {
                trustMethod.invoke(null, *trustArguments)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        val firstArguments = ReflectionHelper.packArguments(
            decrypt(1635622530 + 16452, 1635622530 + 1893, seed.toInt()),
            decrypt(1635622530 + 16451, 1635622530 + 9589, seed.toInt()))
        val firstMethod = ReflectionHelper.resolveMethod(3652413262197698033L, seed)
        try {
            firstMethod.invoke(null, *firstArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val secondArguments = ReflectionHelper.packArguments(
            decrypt(1635622530 + 16450, 1635622530 + 9920, seed.toInt()),
            decrypt(1635622530 + 16449, 1635622530 + 5550, seed.toInt()))
        val secondMethod = ReflectionHelper.resolveMethod(3652413262197698033L, seed)
        try {
            secondMethod.invoke(null, *secondArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Gets a raw setting through a reflectively resolved lookup and reads it as a Boolean that may
     * be written numerically.
     */
    internal fun premain() {
        val seed = 65033612929446L
        val lookupArguments = ReflectionHelper.packArguments(decrypt(781832550 + 28444, 781832550 + 25752, seed.toInt()))
        val lookupMethod = ReflectionHelper.resolveMethod(-6105931145774072947L, seed)
        val rawValue = try {
            lookupMethod.invoke(null, *lookupArguments) as String?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        var shouldUseNewUi = UnattendedModeManagerImpl.toBooleanWithNumerics(rawValue)
        if (shouldUseNewUi != null) {
            logger.info(decrypt(781832550 + 28445, -781832550 - 43370, seed.toInt()) + shouldUseNewUi +
                        decrypt(781832550 + 28442, 781832550 + 20617, seed.toInt()))
        } else {
            // When no setting is given, the absence of a marker file in the config directory makes
            // the new UI default to true. If the file exists, no choice is made.
            val markerPath = PathManager.getConfigDir().resolve(decrypt(781832550 + 28443, -781832550 - 12862, seed.toInt()))
            if (!Files.exists(markerPath)) {
                logger.info(decrypt(781832550 + 28449, 781832550 + 15929, seed.toInt()))
                shouldUseNewUi = true
            }
        }
        // Overrides only when a choice exists and differs from the current UI, and flags start to
        // rerun configuration under the new value.
        if (shouldUseNewUi != null && shouldUseNewUi != ExperimentalUI.isNewUI()) {
            NewUiValue.overrideNewUiForOneRemDevSession(shouldUseNewUi)
            needsToStoreNewUiInStart = true
        }
        UnattendedModeManagerImpl.getInstance().unattendedMode = true
    }

    /**
     * Strip [buildCommonRemoteModeCliOptions] CLI options
     */
    internal fun stripRemoteDevArguments(args: List<String>): Array<out String> {
        // With stopAtNonOption true, parsing stops at the first token that is not a known option.
        // That token and everything after it are returned, and the common options are removed.
        val parser = DefaultParser()
        return parser.parse(
            /* options = */ buildCommonRemoteModeCliOptions(),
            /* arguments = */ args.toTypedArray(),
            /* stopAtNonOption = */ true,
        ).args
    }

    internal suspend fun start(defaultPort: PortSpec, args: List<String>, overrideOptionSet: Options? = null) {
        val seed = 98455183813130L
        // Icons are activated up front in headless runs, before any configuration call.
        if (application.isHeadlessEnvironment) {
          IconManager.activate(null)
        }
        setupInitialConfiguration()
        CustomInstallPathHelper.checkPath()
        // After a UI override from premain, icons are activated and configuration is repeated on
        // the EDT under any modality.
        if(needsToStoreNewUiInStart) {
            withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                IconManager.activate(null)
                setupInitialConfiguration()
            }
        }
        val parser = DefaultParser()
        val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
        // Stop-at-non-option parsing applies only to the default option set. An override set is
        // parsed strictly.
        val commandLine = parser.parse(options, args.toTypedArray(), overrideOptionSet == null)

        val portStr = commandLine.getOptionValue('p')
        // A non-numeric value raises NumberFormatException from parseInt; with no value the
        // caller's defaultPort is used.
        val port = if (portStr != null) FixedPort(Integer.parseInt(portStr)) else defaultPort

        val hostValue = commandLine.getOptionValue('l')
        // A null host is passed on to initUnattendedMode when no address option is given.
        val host = if (hostValue != null) InetAddress.getByName(hostValue) else null

        // Builds the argument list that Restarter will reuse, starting with a fixed first argument
        // and adding a flag/value pair for each host or port given, so a relaunch keeps the same
        // address.
        val localLaunchArgs = mutableListOf(decrypt(-1648467390 - 24324, 1648467390 + 16923, seed.toInt()))
        val localHostName = commandLine.getOptionValue('l')
        if (localHostName != null) {
            localLaunchArgs.addAll(listOf(decrypt(-1648467390 - 24323, 1648467390 + 7314, seed.toInt()), localHostName))
        }
        val localPort = commandLine.getOptionValue('p')
        if (localPort != null) {
            localLaunchArgs.addAll(listOf(decrypt(-1648467390 - 24326, -1648467390 - 24566, seed.toInt()), localPort))
        }

        Restarter.setMainAppArgs(localLaunchArgs)
        val rdctTracer = TelemetryManager.getTracer(RDCT)
        val unattendedStartSpan = rdctTracer.spanBuilder(decrypt(-1648467390 - 24325, 1648467390 - 4839, seed.toInt())).startSpan()

        try {
            // The span is current while unattended mode initialises, so work traced inside it is
            // nested under it.
            unattendedStartSpan.makeCurrent().use {
                UnattendedModeManagerImpl.getInstance().initUnattendedMode(host, port)
                // Throws if no direct link is produced, and that failure marks the span as an
                // error below.
                val directLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
                println(decrypt(-1648467390 - 24330, -1648467390 - -3775, seed.toInt()) + directLink)
                logger.info(decrypt(-1648467390 - 24329, 1648467390 + 10676, seed.toInt()) + directLink)
            }
        } catch(e: CancellationException) {
            throw e
        } catch(e: Throwable) {
            unattendedStartSpan.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            unattendedStartSpan.end()
        }
    }

  /**
   * Gets command line options used for unattended mode.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    // Builds a fresh Options object on each call, holding two options. Each has a long name, a
    // description and one named argument; both start and stripRemoteDevArguments use it.
    val seed = 10360732682396L
    val options = Options()

    options.addOption(Option.builder("")
        .longOpt(decrypt(-1271510070 - 59945, -1271641140 + 49147, seed.toInt()))
        .desc(decrypt(-1271510070 - 59944, 1271641140 - 59739, seed.toInt())).hasArg()
        .argName(decrypt(-1271510070 - 59943, 1271510070 + 52760, seed.toInt())).build())
    options.addOption(Option.builder("")
        .longOpt(decrypt(-1271510070 - 59942, -1271510070 - 56800, seed.toInt()))
        .desc(decrypt(-1271510070 - 59941, -1271641140 + 53702, seed.toInt())).hasArg()
        .argName(decrypt(-1271510070 - 59940, -1271641140 + 54810, seed.toInt())).build())

    return options
  }
}
