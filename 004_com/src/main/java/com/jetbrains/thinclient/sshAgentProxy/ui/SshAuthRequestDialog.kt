/*
 * Builds a dialog that asks the user how to answer an SSH authentication request from a local
 * process, showing that process's pid and executable and, on demand, its process tree or full
 * command line. The constructor creates a DialogPanel bound to AuthDialogState (forwarding type,
 * specified key path, access type) and wraps it in a BorderLayout panel together with a
 * collapsible command-line view. Edits stay in the Swing components until applyChangesToState
 * copies them into the state, and the key path is checked by validateKeyPathInput on apply.
 * Visible texts are bundle messages whose keys come from decryptString, which decodes entries
 * unpacked once in the companion init and caches them.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.b.Z
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle.message
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.NoWhenBranchMatchedException

/**
 * A DialogBuilder whose controls are bound to authDialogState. coroutineScope runs the background
 * read of the autodetected key path that fills the key field's placeholder.
 */
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {

  /**
   * Shared toggle for the command-line view. The link text and the scroll pane's visibility both
   * follow it through afterChange listeners, and it starts hidden.
   */
  private val commandLineVisible: AtomicProperty<Boolean> = AtomicProperty(false)
  /**
   * The bound DSL panel, kept so that applyChangesToState can push its component values into
   * authDialogState.
   */
  private val dialogPanel: DialogPanel

  init {
    val marker = getControlMarker()
    // The first element, the outer panel with the command-line area, becomes the dialog's centre.
    // The second, the inner DialogPanel, is the one that carries the bindings and validators.
    val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel

    setCenterPanel(panel)

    // Button texts and the title are bundle messages looked up by keys that decryptString
    // produces.
    addCancelAction().setText(message(decryptString(-1901039280 + 39572, 1901039280 - 59286, 75696897604500L.toInt())))
    addOkAction().setText(message(decryptString(-1901039280 + 39571, -1901039280 + 45485, 75696897604500L.toInt())))
    setTitle(message(decryptString(-1901039280 + 39570, -1901039280 + 53501, 75696897604500L.toInt())))

    // Counts dialogs created while the control marker is set.
    if (marker != null) {
      var count = Z.B()
      count++
      Z.B(count)
    }
  }

  /**
   * Writes each bound component value (forwarding type, specified key path, access type) into
   * authDialogState. Nothing reaches the state until this runs.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  /**
   * Returns the outer layout and the bound inner panel. Rows cover the requester info, the
   * forwarding radio group with the key field, the access combo box and the toggle link, with the
   * command-line area added below the DSL panel.
   */
  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo,
  ): Pair<JPanel, DialogPanel> {
    val marker = getControlMarker()
    val mainPanel: DialogPanel = panel {
      row {
        label(message(decryptString(-1410051060 - 39731, -1410051060 - 43814, 102575293827237L.toInt())))
      }
      // Uses a nested panel with zero vertical component gap, so the pid and executable rows sit
      // tightly together.
      panel {
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          // Each row pairs a comment-style caption with a value from requesterProcess: the pid
          // first, then the executable.
          row {
            comment(message(decryptString(-1700502180 - 3287, 1700502180 + 24701, 120502196922597L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(message(decryptString(835309110 - 30173, 835309110 - 28581, 57544807114814L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // Binds the radio group to connectionParams.forwardingType; selecting a button stores its
      // ForwardingType value, either LocalAgent or SpecifiedKey.
      buttonsGroup("") {
        row {
          radioButton(message(decryptString(-503833080 + 60002, 503702010 + 44407, 17716236335119L.toInt())), ForwardingType.LocalAgent).gap(
            RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = message(decryptString(1085128530 - 11491, -1085128530 - 1218, 49977324577285L.toInt()))
          }
        }
        row {
          val keyPathRadioButton =
            radioButton(message(decryptString(-722588910 + 8201, 722588910 - 5050, 10315788876658L.toInt())), ForwardingType.SpecifiedKey).gap(
              RightGap.SMALL)

          val keyTextField = textFieldWithBrowseButton(
            message(decryptString(-722588910 + 8200, 722588910 + 119, 10315788876658L.toInt()))
          ).align(AlignX.FILL).onChanged {
            keyPathRadioButton.selected(true)
          }.validationOnApply { textField ->
            if (keyPathRadioButton.component.isSelected) {
              // Validates the key path only while SpecifiedKey is selected. With LocalAgent
              // selected, the field returns null, meaning no error.
              validateKeyPathInput(
                textField.text,
                authDialogState.connectionParams.autodetectedKeyPath
              )
            }
            else {
              null
            }
          }.bindText(authDialogState.connectionParams::specifiedKeyPath)

          // Reads the autodetected key path off the UI thread, then shows it as the field's
          // empty-text placeholder on the EDT. When there is none, the placeholder stays
          // unchanged. The placeholder is not a value, so an empty field still binds as empty
          // text.
          coroutineScope.launch(Dispatchers.IO) {
            val detectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
            withContext(Dispatchers.EDT) {
              (keyTextField.component.textField as? JBTextField)?.emptyText?.text = detectedKeyPath
            }
          }

        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)

      // Lists every ProvideAccessType entry and binds the selection to
      // authDialogState.provideAccessType.
      row(message(decryptString(-234091020 - 63177, 234091020 + 54688, 54296742405973L.toInt()))) {
        comboBox(ProvideAccessType.entries).align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      // Picks the link label from the current toggle state: one message while the command line is
      // shown and another while it is hidden.
      fun getLinkText(): String {
        val linkMarker = getControlMarker()
        val visible = commandLineVisible.get()
        if (linkMarker != null) {
          if (!visible) return message(decryptString(-1796969700 + 38275, 1796969700 - 64314, 67858686357709L.toInt()))
          throw NoWhenBranchMatchedException()
        }
        return when (visible) {
          true -> message(decryptString(-1796969700 + 38274, -1796969700 + 47574, 67858686357709L.toInt()))
          false -> message(decryptString(-1796969700 + 38275, 1796969700 - 64314, 67858686357709L.toInt()))
        }
      }

      // Clicking flips commandLineVisible. The afterChange listeners then relabel the link and
      // show or hide the scroll pane.
      row {
        link(text = getLinkText(),
             action = {
               commandLineVisible.set(if (getControlMarker() == null) !commandLineVisible.get() else commandLineVisible.get())
             }).applyToComponent {
          // Relabels the link whenever the toggle changes.
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }
    // The outer panel holds the DSL panel and the command-line scroll pane, placed by BorderLayout
    // constraint strings.
    val combined = JPanel(BorderLayout())
    combined.add(mainPanel, decryptString(1502586480 - 17953, -1502586480 + 24253, 94048401444922L.toInt()))
    // Prefers the process tree. Only when it is null is the full command line shown, and that case
    // is treated as one long line that needs wrapping.
    val text = requesterProcess.processTree ?: requesterProcess.fullCommandLine
    val isLongCommandLine = requesterProcess.processTree == null
    val commandLineText = JTextArea(text).apply {
      // Wraps at word boundaries only for the single command line; a process tree keeps its own
      // line breaks.
      lineWrap = isLongCommandLine
      wrapStyleWord = isLongCommandLine
      rows = 5
      isEditable = false
    }
    val scrollPane = ScrollPaneFactory.createScrollPane(commandLineText, true)
    // Initial visibility follows the toggle, so the area starts hidden.
    scrollPane.isVisible = commandLineVisible.get()
    commandLineVisible.afterChange { isVisible ->
      if (getControlMarker() != null) {
        val markedWindow = SwingUtilities.windowForComponent(scrollPane)!!
        markedWindow.setSize(markedWindow.width, if (markedWindow.isShowing) 1 else 0)
        return@afterChange
      }
      // Resizing needs a showing window. Before the dialog is displayed, the listener returns
      // early and leaves scrollPane at its initial visibility.
      val window = SwingUtilities.windowForComponent(scrollPane) ?: return@afterChange
      if (!window.isShowing) return@afterChange
      scrollPane.isVisible = isVisible
      // Revalidating the pane and then the window makes preferredSize reflect the new visibility
      // before it is read.
      scrollPane.revalidate()
      window.revalidate()
      val preferredSize = window.preferredSize
      // Keeps the current width but takes the preferred height, so the window grows by roughly
      // five text rows plus scroll pane insets when the area appears and shrinks by the same when
      // it hides.
      window.setSize(window.width, preferredSize.height)
    }
    // A wrapped command line never scrolls horizontally, while a process tree gets a horizontal
    // scrollbar when its lines are wider than the pane.
    scrollPane.horizontalScrollBarPolicy =
      if (marker != null) (if (isLongCommandLine) 1 else 0)
      else if (isLongCommandLine) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
    scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    combined.add(scrollPane, decryptString(1502586480 - 17967, 1502586480 - 18758, 94048401444922L.toInt()))
    // Keeps the combined panel at least 450 pixels wide.
    combined.minimumSize = Dimension(450, -1)
    return combined to mainPanel
  }

  /**
   * Returns null when the path is acceptable, otherwise a ValidationInfo with a bundle message.
   * With empty text and an existing autodetected file, it returns null. With empty text and no
   * autodetected path, it fails because keyPath stays empty. With empty text and a missing
   * autodetected file, the empty text is checked and fails. A typed path passes only if that file
   * exists.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    val marker = getControlMarker()
    // An empty field falls back to the autodetected key when that file exists.
    val keyPath = when {
      marker != null -> if (text.isEmpty()) text else autoDetectedKeyPath!!
      text.isNotEmpty() || autoDetectedKeyPath == null -> text
      Files.exists(Path.of(autoDetectedKeyPath)) -> return null
      else -> text
    }

    if (keyPath.isNotEmpty() && Files.exists(Path.of(keyPath))) return null
    return ValidationInfo(message(decryptString(1767741090 - 22305, 1767741090 - 13489, 124126322561017L.toInt())))
  }

  companion object {
    /**
     * Lookup table of 256 entries, indexed by the low byte of an entry's first char; the value
     * found there offsets both starting keys in decryptString.
     */
    private val SUBSTITUTION_TABLE = intArrayOf(
      198, 173, 166, 159, 194, 25, 208, 171, 140, 242,
      8, 103, 55, 124, 205, 128, 189, 162, 206, 249,
      7, 13, 33, 238, 157, 160, 180, 225, 37, 218,
      155, 106, 137, 174, 35, 182, 195, 232, 187, 167,
      67, 201, 19, 191, 122, 185, 69, 244, 75, 219,
      253, 169, 161, 85, 100, 30, 150, 243, 54, 135,
      179, 144, 70, 200, 126, 127, 149, 45, 71, 95,
      251, 23, 129, 196, 43, 138, 193, 120, 228, 89,
      28, 119, 46, 92, 16, 130, 64, 6, 117, 211,
      56, 212, 112, 223, 255, 104, 203, 47, 74, 197,
      1, 50, 136, 86, 24, 139, 68, 39, 172, 221,
      176, 80, 230, 51, 114, 14, 98, 236, 4, 99,
      116, 57, 152, 87, 235, 192, 132, 148, 77, 226,
      190, 81, 102, 105, 90, 154, 134, 153, 252, 170,
      199, 41, 94, 12, 73, 143, 224, 52, 233, 245,
      2, 181, 178, 164, 0, 48, 29, 222, 76, 118,
      177, 83, 175, 241, 147, 217, 237, 82, 123, 108,
      17, 133, 151, 165, 72, 234, 109, 10, 207, 125,
      44, 121, 66, 53, 49, 220, 214, 216, 21, 61,
      184, 239, 231, 101, 26, 204, 79, 59, 248, 31,
      36, 227, 131, 213, 141, 60, 42, 18, 168, 254,
      84, 15, 215, 96, 113, 246, 250, 186, 202, 210,
      97, 145, 111, 38, 115, 188, 3, 163, 32, 209,
      58, 20, 247, 183, 62, 142, 240, 110, 40, 22,
      65, 11, 146, 27, 229, 107, 91, 158, 93, 63,
      34, 78, 88, 5, 156, 9
    )
    /**
     * Companion-wide value that getControlMarker returns and setControlMarker replaces; init sets
     * it to null, and every dialog instance shares it.
     */
    private var markerValue: String? = null
    /**
     * Packed entries filled by unpackStrings in init. decryptString reads one entry per slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * Decoded cache parallel to encodedStrings, with 35 slots, each filled on its first request.
     */
    private val decodedStrings: Array<String?>

    init {
      setControlMarker(null)
      val strings = arrayOfNulls<String>(35)
      // Two unpack passes fill one array, and the second starts at the slot count returned by the
      // first.
      val count = unpackStrings("", 14, 12, strings, 0)
      unpackStrings("", 57, 95, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(35)
    }

    @JvmStatic
    fun setControlMarker(value: String?) {
      markerValue = value
    }

    @JvmStatic
    fun getControlMarker(): String? {
      return markerValue
    }

    // Splits a packed block into length-prefixed chunks and unmasks each one.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Seven-entry mask cycle: char i of a chunk is XORed with key XOR masks[i % 7].
      val masks = intArrayOf(49, 70, 18, 14, 88, 113, 106)
      var count = start
      var position = -1
      var chunkLength = firstLength
      while (true) {
        // position rests on a length char. The increment steps past it, and after each chunk
        // data[position] gives the next chunk's length; only the first length comes from
        // firstLength.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += chunkLength
        // Stops once a chunk ends at or past the end of data, and returns the next free slot,
        // which the caller uses as its next start.
        if (position >= data.length) return count
        chunkLength = data[position].code
      }
    }

    // Decodes one of the packed string constants on first use and caches it.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Derives the slot from the three arguments by XOR with a fixed constant, masked to 16 bits;
      // it must fall within 0..34 for the array reads.
      val slot = (index xor key xor 0x3073) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first char's low byte picks an offset from SUBSTITUTION_TABLE that lowers both
        // starting keys, and adding 256 wraps any negative result back into 0..255.
        val offset = SUBSTITUTION_TABLE[chars[0].code and 0xff]
        // evenKey starts from bits 0 to 7 of seed XOR key, and oddKey from bits 8 to 15.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within a byte and XORed with the decoded char, so each char depends on all earlier chars
        // of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned and stored, so later calls for the same slot return the same instance without
        // decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
