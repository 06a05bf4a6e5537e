/*
 * Builds and keeps up to date one row of a port-forwarding table for a single forwarded port.
 * Reactive properties hold the port's name, description, port texts, status and tooltip, and
 * asLineInTable turns them into controls in the order the caller's columns ask for. Status changes
 * sent through updateStateDependentData reset the row and redraw the local-port cell as an
 * editable box, a link or an error label. Validators check port text against the configured range
 * and against ports the controller session already forwards, and they feed hasError. Message keys
 * and URL prefixes are decoded once from companion tables and then cached.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * Subclasses decide which side is the target and which is the counterpart, supply the port
 * controls, and choose the numbers to forward. Every subscription made here is bound either to
 * this lifetime or to the one passed to asLineInTable.
 */
abstract class ForwardedPortUiData(
  val lifetime: Lifetime,
  forwardedPort: ForwardedPort? = null,
) {
  /**
   * Decoding tables, icons and the logger are shared by every row instance.
   */
  companion object {
    // Per-position masks applied while unpacking the packed string tables
    private val stringChunkMasks = intArrayOf(120, 3, 1, 127, 110, 127, 20)

    // Key offsets selected by the first character of an encoded string
    private val stringKeyPermutation = intArrayOf(
      69, 147, 136, 80, 249, 118, 171, 82, 124, 217,
      56, 122, 210, 208, 223, 119, 151, 240, 4, 194,
      126, 43, 158, 45, 168, 15, 139, 164, 3, 88,
      103, 54, 58, 161, 132, 9, 84, 152, 38, 55,
      243, 182, 94, 188, 167, 49, 110, 51, 227, 222,
      213, 108, 71, 176, 66, 233, 125, 177, 207, 239,
      123, 146, 97, 27, 29, 112, 40, 145, 150, 93,
      203, 143, 75, 85, 1, 0, 180, 173, 205, 206,
      53, 73, 16, 190, 241, 197, 74, 144, 26, 200,
      36, 196, 52, 138, 159, 230, 215, 109, 220, 96,
      193, 135, 114, 95, 59, 166, 131, 192, 142, 25,
      111, 63, 133, 212, 141, 89, 216, 221, 244, 214,
      100, 181, 77, 163, 81, 201, 116, 13, 32, 90,
      253, 76, 10, 83, 140, 250, 155, 6, 12, 44,
      199, 165, 170, 255, 34, 251, 175, 50, 234, 105,
      28, 86, 157, 31, 127, 247, 18, 33, 246, 62,
      224, 42, 178, 37, 2, 104, 24, 99, 186, 64,
      101, 248, 106, 11, 102, 41, 231, 48, 185, 79,
      242, 162, 92, 183, 20, 98, 87, 30, 46, 14,
      39, 61, 252, 184, 219, 17, 232, 121, 7, 236,
      209, 60, 8, 202, 72, 156, 245, 211, 19, 179,
      204, 148, 254, 226, 21, 134, 47, 57, 198, 68,
      237, 169, 238, 5, 191, 225, 91, 78, 113, 187,
      70, 107, 35, 65, 117, 22, 149, 130, 153, 172,
      189, 195, 23, 128, 67, 218, 120, 174, 115, 129,
      154, 137, 229, 235, 160, 228,
    )

    /**
     * Forty slots are filled by two chunks. The second chunk starts at the count the first
     * returns, so entries stay contiguous. decryptString indexes this table, so any index it
     * derives must be below 40.
     */
    private val stringTable: Array<String?> = arrayOfNulls<String>(40).also { table ->
      val count = unpackChunk(table, 0, "", 8, 109, stringChunkMasks)
      unpackChunk(table, count, "", 12, 49, stringChunkMasks)
    }
    /**
     * Parallel to stringTable and the same size. A slot is filled on first decode and reused
     * afterwards.
     */
    private val stringCache = arrayOfNulls<String>(40)

    /**
     * A separate mask and permutation pair for the three-entry companion table, used the same way
     * as the pair above.
     */
    private val companionStringChunkMasks = intArrayOf(47, 56, 17, 63, 121, 14, 114)

    private val companionStringKeyPermutation = intArrayOf(
      119, 117, 216, 191, 235, 92, 6, 163, 76, 193,
      201, 226, 207, 24, 169, 63, 124, 179, 59, 65,
      200, 252, 126, 102, 60, 219, 101, 185, 5, 156,
      8, 217, 212, 186, 36, 134, 31, 205, 234, 89,
      120, 69, 153, 248, 47, 171, 73, 184, 32, 141,
      167, 12, 147, 74, 253, 194, 11, 35, 227, 54,
      187, 137, 213, 87, 180, 182, 239, 19, 231, 57,
      228, 68, 37, 41, 158, 77, 224, 111, 131, 85,
      183, 215, 75, 176, 181, 214, 114, 208, 26, 196,
      142, 103, 38, 154, 33, 113, 93, 203, 61, 202,
      56, 145, 97, 46, 44, 122, 107, 177, 42, 79,
      123, 221, 138, 40, 232, 95, 236, 39, 29, 90,
      121, 175, 155, 27, 164, 13, 150, 43, 67, 34,
      209, 55, 4, 100, 190, 146, 80, 188, 108, 166,
      72, 110, 244, 243, 245, 81, 30, 14, 128, 15,
      116, 173, 16, 157, 189, 50, 106, 49, 225, 240,
      10, 242, 250, 96, 222, 249, 230, 159, 70, 168,
      211, 64, 161, 109, 78, 17, 66, 198, 149, 229,
      58, 160, 165, 136, 139, 254, 62, 22, 9, 7,
      53, 45, 21, 247, 83, 174, 132, 104, 251, 255,
      23, 192, 170, 105, 28, 237, 51, 25, 3, 115,
      178, 148, 2, 20, 241, 71, 130, 204, 99, 195,
      140, 172, 220, 18, 129, 218, 94, 88, 118, 233,
      223, 0, 199, 84, 98, 210, 91, 52, 82, 197,
      162, 151, 48, 238, 125, 127, 1, 246, 86, 112,
      135, 206, 152, 144, 133, 143,
    )

    /**
     * Three slots filled from one chunk. Only decryptCompanionString reads them, through the
     * tooltip getters below.
     */
    private val companionStringTable: Array<String?> = arrayOfNulls<String>(3).also { table ->
      unpackChunk(table, 0, "", 59, 37, companionStringChunkMasks)
    }
    private val companionStringCache = arrayOfNulls<String>(3)

    /**
     * Used only by the debug lines in getValidPortNumberOrNull. Their lambdas, and the decoding
     * inside them, run only when debug logging is enabled.
     */
    private val logger: Logger = Logger.getInstance(Companion::class.java)

    /**
     * Fallback for Success when the port's presentation gives no icon of its own.
     */
    private val forwardedIcon: Icon = AllIcons.General.InspectionsOK
    private val errorIcon: Icon = AllIcons.General.BalloonError

    /**
     * A getter, so the bundle lookup repeats on every read, while the key decode is cached after
     * the first call.
     */
    private val errorTooltipMessage: String
      get() = SplitBackendBundle.message(
        decryptCompanionString(-838192650 + (-26016).toChar().code, -838192650 + (-32148).toChar().code, 11398005038548L.toInt())
      )
    private val forwardedStateTooltipMessage: String
      get() = SplitBackendBundle.message(
        decryptCompanionString(514318680 - 32662, 514318680 - (-17922).toChar().code, 60301855109185L.toInt())
      )
    private val readOnlyTooltipText: String
      get() = SplitBackendBundle.message(
        decryptCompanionString(893504190 - (-21589).toChar().code, 893504190 - (-25473).toChar().code, 88335485849235L.toInt())
      )

    /**
     * The one range check shared by advisePortValueUpdate, getValidPortNumberOrNull and
     * validatePortString.
     */
    private fun isPortNumberValid(port: Int): Boolean {
      return port in PortForwardingConfiguration.validPortsRange
    }

    // Unpacks one chunk of entries into the table; every entry after the first is preceded by its length
    private fun unpackChunk(table: Array<String?>, offset: Int, packed: String, firstLength: Int, key: Int, masks: IntArray): Int {
      var count = offset
      var entryLength = firstLength
      var position = 0
      while (true) {
        // Each char is XORed with key xor masks[index % 7], so the mask cycles every seven
        // characters and restarts at index 0 for each entry.
        val chars = packed.substring(position, position + entryLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += entryLength
        // Returns the next free slot, which a caller can pass as the offset for a further chunk.
        if (position >= packed.length) return count
        // The length prefix is a raw char code, not XORed, and is skipped before the next entry is
        // read.
        entryLength = packed[position].code
        position++
      }
    }

    /**
     * The table index is the low 16 bits of selector xor key xor a constant, and the rolling-key
     * seed is seed xor key. Callers pass literal arithmetic, so each call site resolves to one
     * fixed slot.
     */
    private fun decryptString(selector: Int, seed: Int, key: Int): String =
      decodeCached(stringTable, stringCache, stringKeyPermutation, (selector xor key xor 0xfffffca8.toInt()) and 0xffff, seed xor key)

    /**
     * Same derivation against the three-entry table, so the resulting index must be 0, 1 or 2.
     */
    private fun decryptCompanionString(selector: Int, seed: Int, key: Int): String =
      decodeCached(companionStringTable, companionStringCache, companionStringKeyPermutation, (selector xor key xor 0x5182) and 0xffff, seed xor key)

    // Decodes a table entry once with two alternating rolling keys and caches the result
    private fun decodeCached(table: Array<String?>, cache: Array<String?>, permutation: IntArray, index: Int, mixed: Int): String {
      // Decoding happens only on the first request for an index. Later calls return the cached
      // interned string.
      if (cache[index] == null) {
        val chars = table[index]!!.toCharArray()
        // The low byte of the first stored char picks a shift from the permutation, and both
        // starting keys are lowered by it.
        val shift = permutation[chars[0].code and 0xff]
        // Wraps into 0..255. For example, a low byte of 16 with a shift of 40 gives -24, which
        // becomes 232.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key starts from bits 8 to 15 of mixed.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use independent keys. After each char its key is rotated right by
        // 3 within 8 bits and XORed with the decoded char, so 1 becomes 32 before the XOR. Each
        // output therefore depends on every earlier char of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        cache[index] = String(chars).intern()
      }
      return cache[index]!!
    }
  }

  /**
   * Null until a port is assigned. Replacing a non-null port triggers reset through the init
   * block.
   */
  val forwardedPortProperty = Property(forwardedPort)
  /**
   * updateStateDependentData writes its status, and updatePortStatus writes its icon.
   */
  val statusProperty = PortForwardingStatusProperty()
  /**
   * Bound two-way to the remote-port text box. Its text is also used in direct-port URLs.
   */
  internal val remotePortValueProperty = Property("")
  /**
   * Text of the Pending local-port box. For exposed ports it is overwritten with the exposed URL.
   */
  @Nls
  internal val localPortValueProperty = Property("")
  val nameProperty: IProperty<String> = Property("")
  /**
   * Once this becomes true, createLocalPortWithUrl locks the whole row.
   */
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)
  val descriptionProperty: IProperty<String> = Property("")
  /**
   * Flowed into the status icon's tooltip in asLineInTable.
   */
  val tooltipProperty = Property("")

  /**
   * Written by the remote box's validator and by each Pending local box's validator, so the latest
   * validation result from any of them wins.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val hasError: IOptPropertyView<Boolean>
    get() = myHasError

  abstract fun getName(): String

  abstract fun getTargetPortPrefix(): String
  abstract fun getTargetPortValueProperty(): IProperty<String>

  abstract fun getCounterpartPortPrefix(): String
  abstract fun getCounterpartPortValueProperty(): IProperty<String>

  abstract fun isReadOnly(): Boolean

  /**
   * Both receive the same grid and text box built in asLineInTable, so each subclass places them
   * in the column matching its direction.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

  /**
   * Return null when no usable port number is available.
   */
  abstract fun getPortToForwardOrNull(): Int?
  abstract fun getPreferedServerSocketPortNumberOrNull(): Int?

  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * rd's adviseWithPrev fires at once with an empty previous value. Reset is therefore skipped at
   * construction, and also when the previous port was null, and runs only when an existing port is
   * replaced.
   */
  init {
    forwardedPortProperty.adviseWithPrev(lifetime) { previous, current ->
      // Previous value could be null if creating a new instance
      if (previous.asNullable != null) {
        reset()
      }
    }
  }

  /**
   * Does nothing while no port is set. onReset runs last, after the target port, name and
   * description properties are filled.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return
    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  /**
   * Builds every control once, then picks them in the order of columns. A null set yields an empty
   * row, and the exhaustive when maps each enum value to exactly one control.
   */
  fun asLineInTable(
    lifetime: Lifetime,
    columns: Set<PortForwardingBackendControlCenterColumns>?,
  ): List<BeControl> {
    val icon = icon(lifetime, statusProperty.icon).apply { tooltipProperty.flowInto(lifetime, tooltip) }
    val nameTextBox = textBox(nameProperty, lifetime)
    // Normalizes casing, e.g. "HOST PORT" becomes "Host port", while the counterpart prefix stays
    // fully lowercase.
    val targetPortPrefix = getTargetPortPrefix().lowercase().replaceFirstChar { it.titlecaseChar() }
    val targetPortPrefixText = richText(targetPortPrefix.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
      .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
    val counterpartPortPrefix = getCounterpartPortPrefix().lowercase()
    val counterpartPortPrefixText = richText(counterpartPortPrefix.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
      .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
    val arrowText = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
    // Built first because the local grid's handlers disable this box in the Success, read-only and
    // exposed states.
    val remotePortTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
    // rd properties call new subscribers with their current value, so reset and a first
    // updatePortStatus already run here during row construction.
    val localPortValueWithUrlGrid = createLocalPortWithUrl(lifetime, remotePortTextBox, nameTextBox)
    val targetPortControl = getTargetPortControl(localPortValueWithUrlGrid, remotePortTextBox)
    val counterpartPortControl = getCounterpartPortControl(localPortValueWithUrlGrid, remotePortTextBox)

    return columns?.map { column ->
      when (column) {
        PortForwardingBackendControlCenterColumns.STATUS -> icon
        PortForwardingBackendControlCenterColumns.NAME -> nameTextBox
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortPrefixText
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortControl
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrowText
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortPrefixText
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortControl
      }
    } ?: emptyList()
  }

  /**
   * Maps the socket state to a row status. For example, Assigned with port 8080 writes "8080" to
   * the counterpart property, then sets Success. Setting the status triggers reset and a redraw
   * through createLocalPortWithUrl.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    val portStatus = when (newState) {
      is ServerSocketPortState.Assigned -> {
        getCounterpartPortValueProperty().set(newState.port.toString())
        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> {
        // Carries the failure reason in the status, although the Error cell shows only the generic
        // error text.
        PortForwardingStatus.Error(newState.reason)
      }
      is ServerSocketPortState.NotAssigned -> {
        PortForwardingStatus.Pending
      }
    }
    statusProperty.status.set(portStatus)
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    getTargetPortValueProperty().set(forwardedPort.targetPortNumber.toString())
  }

  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    val name = nameProperty
    name.set(forwardedPort.presentation.name ?: "")
    // The advise fires immediately with the value just set, so a null presentation name is written
    // back as "". Later edits in the name box then flow into the port for the rest of lifetime.
    name.advise(lifetime) { forwardedPort.presentation.name = it }
  }

  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    val description = descriptionProperty
    description.set(forwardedPort.presentation.description ?: "")
    // Same write-back as the name: a null description becomes "", and later edits are copied into
    // the presentation.
    description.advise(lifetime) { forwardedPort.presentation.description = it }
  }

  protected fun advisePortValueUpdate(
    lifetime: Lifetime,
    sourcePortProperty: IProperty<String>,
    portToUpdateProperty: IProperty<String>,
  ) {
    // Mirrors the source into the target only when it parses to an in-range integer. Otherwise the
    // target is cleared, so "abc" sets it to "".
    sourcePortProperty.advise(lifetime) { updatingPort ->
      val validUpdatingPort = if (updatingPort.toIntOrNull()?.let { isPortNumberValid(it) } == true) {
        updatingPort
      } else {
        ""
      }
      portToUpdateProperty.set(validUpdatingPort)
    }
  }

  /**
   * Returns the parsed port when it is in range, else null, logging each step at debug level.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    // One key shared by all four decryptString calls in this method.
    val stringKey = 126089853558901L.toInt()
    val portNumber = portString.toIntOrNull()
    logger.debug { decryptString(1796314350 + 2024, -1796314350 - 216, stringKey) + portNumber }
    if (portNumber == null) {
      logger.debug { decryptString(1796314350 + 2019, 1796314350 - 5303, stringKey) + portString }
      return null
    }
    val isValid = isPortNumberValid(portNumber)
    logger.debug {
      decryptString(1796314350 + 2018, 1796314350 + 8659, stringKey) + portString +
        decryptString(1796314350 + 2021, 1796314350 + 6408, stringKey) + isValid
    }
    if (!isValid) {
      return null
    }
    logger.debug { decryptString(1796314350 + 2020, -1796314350 - 24608, stringKey) + portNumber }
    return portNumber
  }

  private fun createLocalUrlLink(lifetime: Lifetime, forwardedPort: ForwardedPort, localPortValue: String, remotePortValue: String): BeLink {
    // Per-client reversed ports get an action link that asks the controller's protocol to open a
    // URL built from the local port value. Other ports get a plain URL link built from the remote
    // port value.
    return if (forwardedPort.configuration.isPerClientReversedForwardedPort()) {
      createReversePortLocalUrlLink(lifetime, localPortValue)
    } else {
      createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
    }
  }

  /**
   * The URL is a decoded prefix followed by the remote port text.
   */
  private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String): BeLink =
    link(localPortValue, lifetime, url = decryptString(-525328560 - 27167, 525328560 + 9720, 78057260992905L.toInt()) + remotePortValue)

  private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink =
    link(
      localPortValue,
      lifetime,
      action = {
        (application.controllerSession.protocol as IProtocol).portForwardingModel.openUrlInBrowser.fire(
          decryptString(2027128620 + 24705, 2027128620 - 1296, 55072338483998L.toInt()) + localPortValue
        )
      }
    )

  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox =
    textBox(portProperty, lifetime)
      .withValidationRule(lifetime, getRemotePortTextBoxValidator())
      .also {
        // Any state other than validationPassed marks the row as having an error.
        it.validationResult.advise(lifetime) { result ->
          myHasError.set(result.state != ValidationStates.validationPassed)
        }
      }

  /**
   * Installs three subscriptions on one shared grid. A status change resets the row and redraws
   * the cell, a port change either shows the exposed URL or redraws by status, and a true
   * read-only flag locks the row. Because each subscription fires immediately in this order,
   * exposure and read-only override the status drawing at construction.
   */
  protected fun createLocalPortWithUrl(lifetime: Lifetime, remotePortValueTextBox: BeTextBox, nameTextBox: BeTextBox): BeGrid {
    val portUrlGrid = horizontalGrid { }

    statusProperty.status.advise(lifetime) { currentStatus ->
      reset()
      updatePortStatus(currentStatus, remotePortValueTextBox, portUrlGrid)
    }

    forwardedPortProperty.advise(lifetime) { port ->
      if (port != null && port.configuration.isExposedPort()) {
        // The cast assumes isExposedPort implies a UrlExposure configuration; any other type would
        // throw ClassCastException.
        updateRowAsExposed(port.configuration as PortConfiguration.UrlExposure, remotePortValueTextBox, portUrlGrid)
      } else {
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, portUrlGrid)
      }
    }

    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, portUrlGrid, nameTextBox)
    }

    return portUrlGrid
  }

  /**
   * Two checks in order. A non-integer such as "abc" gets the first error, and an integer outside
   * validPortsRange gets the second, which includes the number and the range.
   */
  protected fun validatePortString(portString: String): ValidationCheckResult {
    val stringKey = 121612103576229L.toInt()
    val portNumber = portString.toIntOrNull()
    if (portNumber == null) {
      val errorMessage = SplitBackendBundle.message(decryptString(-104593860 + 4061, -104593860 - 867, stringKey))
      return ValidationCheckResult(errorMessage, states = ValidationStates.validationError)
    }

    if (!isPortNumberValid(portNumber)) {
      val errorMessage = PlatformSplitBundle.message(decryptString(-104593860 + 4060, -104593860 + 2422, stringKey), portNumber, PortForwardingConfiguration.validPortsRange.toString())
      return ValidationCheckResult(errorMessage, states = ValidationStates.validationError)
    }

    return ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * A blank local port passes. Otherwise it must pass validatePortString and must not already be
   * forwarded on the frontend side.
   */
  open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult = { portString ->
    if (portString.isBlank()) {
      ValidationCheckResult(states = ValidationStates.validationPassed)
    } else {
      val validationResult = validatePortString(portString)
      if (validationResult.states != ValidationStates.validationPassed) {
        validationResult
      } else {
        val portNumber = portString.toIntOrNull()
        if (portNumber == null) {
          val errorMessage = SplitBackendBundle.message(decryptString(-1987807620 + 21694, -1987807620 + 20629, 43681805186995L.toInt()))
          ValidationCheckResult(errorMessage, states = ValidationStates.validationError)
        } else if (isFrontendPortAlreadyForwarded(portNumber)) {
          val errorMessage = SplitBackendBundle.message(decryptString(-1987807620 + 21693, 1987807620 - 15909, 43681805186995L.toInt()))
          ValidationCheckResult(errorMessage, states = ValidationStates.validationError)
        } else {
          ValidationCheckResult(states = ValidationStates.validationPassed)
        }
      }
    }
  }

  /**
   * Unlike the local validator, a blank value fails here, because validatePortString rejects
   * anything that is not an integer.
   */
  open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = { portString ->
    val validationResult = validatePortString(portString)
    if (validationResult.states != ValidationStates.validationPassed) {
      validationResult
    } else {
      // The parse succeeds here because validatePortString already accepted the text.
      val portNumber = portString.toInt()
      if (isBackendPortAlreadyForwarded(portNumber)) {
        val errorMessage = SplitBackendBundle.message(decryptString(157808280 - 21013, -157808280 + 23007, 71257644619784L.toInt()))
        ValidationCheckResult(errorMessage, states = ValidationStates.validationError)
      } else {
        ValidationCheckResult(states = ValidationStates.validationPassed)
      }
    }
  }

  /**
   * Queries the per-client manager of the controller session through ForwardedPortsFilter. Any
   * match counts as already forwarded.
   */
  private fun isBackendPortAlreadyForwarded(port: Int): Boolean {
    val perClientPortForwardingManager = PerClientPortForwardingManager.getInstance(application.controllerSession)
    return with(ForwardedPortsFilter) { perClientPortForwardingManager.ports.filterBackendForwardedPorts(port) }.isNotEmpty()
  }

  /**
   * Same lookup as isBackendPortAlreadyForwarded, but filtered on the frontend side.
   */
  private fun isFrontendPortAlreadyForwarded(otherPort: Int): Boolean {
    val perClientPortForwardingManager = PerClientPortForwardingManager.getInstance(application.controllerSession)
    return with(ForwardedPortsFilter) { perClientPortForwardingManager.ports.filterFrontendForwardedPorts(otherPort) }.isNotEmpty()
  }

  /**
   * Starts from the error icon and tooltip, then overrides them per status. The snapshot of port
   * and values is taken before any branch runs.
   */
  private fun updatePortStatus(status: PortForwardingStatus, remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid) {
    var icon: Icon = errorIcon
    var tooltipMessage = errorTooltipMessage

    val port = forwardedPortProperty.value
    val localPortValue = localPortValueProperty.value
    val remotePortValue = remotePortValueProperty.value

    when(status) {
      is PortForwardingStatus.Pending -> {
        icon = status.defaultIcon
        tooltipMessage = status.getMessage(forwardedPortProperty.value)
        // Each Pending redraw creates a fresh editable local box with its own validator
        // subscription on the row lifetime.
        val localPortTextBox = textBox(localPortValueProperty, lifetime)
          .withValidationRule(lifetime, getLocalPortTextBoxValidator())
          .also {
            it.validationResult.advise(lifetime) { result ->
              myHasError.set(result.state != ValidationStates.validationPassed)
            }
          }
        localPortWithUrlGrid.setElement(localPortTextBox)
        tooltipProperty.set(tooltipMessage)
        statusProperty.icon.set(icon)
      }
      is PortForwardingStatus.Success -> {
        // Once forwarding succeeds, the remote port can no longer be edited.
        remotePortValueTextBox.enabled.set(false)
        if (port != null) {
          val localUrlLink = createLocalUrlLink(lifetime, port, localPortValue, remotePortValue)
          localPortWithUrlGrid.setElement(localUrlLink)
          // Presentation values take precedence over the default success icon and tooltip. Without
          // a port, the error defaults remain.
          icon = port.presentation.icon ?: forwardedIcon
          tooltipMessage = port.presentation.tooltip ?: forwardedStateTooltipMessage
        }
        tooltipProperty.set(tooltipMessage)
        statusProperty.icon.set(icon)
      }
      is PortForwardingStatus.Error -> {
        icon = errorIcon
        tooltipMessage = errorTooltipMessage
        // Shows the generic error message in the cell instead of the local port.
        localPortWithUrlGrid.setElement(label(errorTooltipMessage))
        tooltipProperty.set(tooltipMessage)
        statusProperty.icon.set(icon)
      }
    }
  }

  /**
   * Disables the name box, the remote box and the local cell. If a port is set, the cell also
   * becomes a link first.
   */
  private fun updateRowAsReadonly(remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid, nameTextBox: BeTextBox) {
    tooltipProperty.set(readOnlyTooltipText)
    forwardedPortProperty.value?.also { localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, it, localPortValueProperty.value, remotePortValueProperty.value)) }
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  private fun updateRowAsExposed(portConfiguration: PortConfiguration.UrlExposure, remotePortValueTextBox: BeTextBox, localPortUrlGrid: BeGrid) {
    // Replaces the local value with the exposed URL, so the link text and its target are the same.
    localPortValueProperty.set(portConfiguration.exposedUrl)
    localPortUrlGrid
      .setElement(link(localPortValueProperty.value, lifetime, url = portConfiguration.exposedUrl))
    remotePortValueTextBox.enabled.set(false)
    localPortUrlGrid.enabled.set(false)
  }
}
