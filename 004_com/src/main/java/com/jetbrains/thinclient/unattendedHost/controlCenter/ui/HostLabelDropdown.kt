/*
 * Builds a toolbar widget that shows an icon, a status label and a host label side by side and
 * behaves like an action button. The constructor fills the labels from the given Presentation and
 * then keeps them in sync through a property-change listener. Mouse events on the panel, and in
 * one place on its child labels, set rollover and pressed flags. Those flags feed getPopState,
 * which picks the painted background and decides whether a release runs the wrapped action through
 * the action manager. Property names, the place check and a color key are looked up through a
 * companion that unpacks and decodes stored strings on first use.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.AnActionResult
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Component
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import java.beans.PropertyChangeEvent
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * The constructor takes the action run on click, the place used for events and statistics, and the
 * presentation whose changes are mirrored.
 */
class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation,
) : JPanel(), ActionButtonComponent {
  /**
   * Tracks whether the host label is currently a child. updateShowState compares against it so a
   * change of state adds or removes the label only once, and backgroundColor returns null for idle
   * states while it is false.
   */
  private var _shouldShow: Boolean = true
  internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
  /**
   * Each child label hands its mouse events to fixHoveringOnMainToolbar, so hovering or clicking a
   * label can also update this panel's state.
   */
  private val iconLabel: IconLabel = object : IconLabel(icon = AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel: HostLabel = object : HostLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val statusLabel: StatusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  // May still be null while the JPanel constructor calls updateUI()
  private val look = ActionButtonLook.SYSTEM_LOOK
  /**
   * Set on enter and cleared on exit. A release runs the action only while this is true, so moving
   * off before releasing cancels the click.
   */
  private var myRollover = false
  /**
   * Set by a left press and cleared by the release. Together with rollover it gives the PUSHED
   * state.
   */
  private var myMouseDown = false

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI())
      border = JBUI.Borders.emptyTop(3)
    background = JBColor.PanelBackground
    // The panel takes keyboard focus only if a screen reader is active at construction. Focus is
    // what yields the SELECTED pop state.
    isFocusable = ScreenReader.isActive()
    // Mouse events are enabled directly so processMouseEvent runs without any registered listener.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // A null presentation text leaves the host label's text untouched.
    presentation.text?.let{ text = presentation.text }
    iconLabel.icon = presentation.icon
    // A status set before this widget was built is applied here, because the listener below only
    // sees later changes.
    val initialStatus = presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?
    if(initialStatus != null) {
      val (kind, message) = initialStatus
      statusLabel.updateStatus(kind, message)
    }
    // Routes each presentation change by property name. One name updates the host label text, one
    // the tooltip, one the icon, and the status key updates the status label. For the text, icon
    // and status branches, values of the wrong type are ignored. The tooltip branch turns any
    // non-String value into null.
    presentation.addPropertyChangeListener{ event: PropertyChangeEvent ->
      val salt = 137887953537266L.toInt()
      when {
        event.propertyName == decryptString(-1971494466, 1971507297, salt) && event.newValue is String ->
          text = event.newValue as String
        event.propertyName == decryptString(-1971494465, 1971510720, salt) ->
          tooltipText = event.newValue as? String
        event.propertyName == decryptString(-1971494468, -1971493116, salt) && event.newValue is Icon ->
          iconLabel.icon = event.newValue as Icon
        event.propertyName == UnattendedHostMenuLabelAction.STATUS_KEY.toString() && event.newValue is StatusLabelUpdate ->
          (event.newValue as StatusLabelUpdate).let { (kind, message) ->
            statusLabel.updateStatus(kind, message)
          }
      }
    }

    // No rollover or focus exists yet, so this is the header color for the normal state.
    background = backgroundColor
    // Children are laid out left to right in add order: icon, status, host.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  private var text: String
    get() = hostLabel.text
    set(value) { hostLabel.text = value }

  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) { updateToolTipText(value) }

  /**
   * Re-dispatches a child's mouse event to this panel only when place equals one stored string. In
   * that place, hovering a label counts as hovering the button.
   */
  private fun fixHoveringOnMainToolbar(e: MouseEvent){
    if(place == decryptString(-2089144649, 2089130724, 95603882854385L.toInt())){
      this.processMouseEvent(e)
    }
  }

  /**
   * Example: calling with false twice removes the host label once. A later true appends it after
   * the status label, which restores the original order.
   */
  fun updateShowState(shouldShow: Boolean) {
    when {
      !shouldShow && _shouldShow ->
        this.remove(hostLabel)
      shouldShow && !_shouldShow ->
        this.add(hostLabel)
    }
    _shouldShow = shouldShow
  }

  /**
   * The new UI paints a rounded hover fill itself, while the classic UI delegates to the system
   * button look.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI())
      paintBackgroundNewUi(g)
    else
      look.paintBackground(g, this)
  }

  /**
   * Nothing is drawn when the pop state is 0 or when backgroundColor is null, so an idle widget
   * with a hidden host label stays transparent.
   */
  private fun paintBackgroundNewUi(g: Graphics) {
    if (getPopState() == 0)
      return

    val rect = Rectangle(size)
    val colorToUse = backgroundColor ?: return
    // Works on a copy of the Graphics so the hints and color do not leak into later painting. The
    // finally disposes the copy even if filling throws.
    val g2d = (g.create() as Graphics2D)

    try {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
      // The corner radius matches the main toolbar button hover arc and is passed as both arc
      // width and arc height.
      val radius = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2d.color = colorToUse
      g2d.fill(
        RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(),
                               radius, radius))
    }
    finally {
      g2d.dispose()
    }
  }

  override fun updateUI() {
    // The superclass updateUI runs only in the new UI. In the classic UI only the look is
    // refreshed.
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    } else {
      look?.updateUI()
    }
  }

  private fun updateToolTipText(description: @Nls String?) {
    // With IDE help tooltips on, any installed HelpTooltip is disposed before a new one is
    // installed, and a null or empty description leaves none. Otherwise the plain Swing tooltip is
    // set, and null clears it.
    if (UISettings.isIdeHelpTooltipEnabled()) {
      HelpTooltip.dispose(this)
      if (!description.isNullOrEmpty()) {
        HelpTooltip().setDescription(description).installOn(this)
      }
    }
    else {
      toolTipText = description
    }
  }

  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    // True for meta-down events or any button other than the left one. Such presses and releases
    // leave the pressed flag and the action alone.
    return e.isMetaDown || e.button != MouseEvent.BUTTON1
  }

  private fun performAction(e: MouseEvent) {
    // The toolbar-kind event is built from this component's data context before the enabled check.
    // When disabled, nothing runs.
    val dataContext = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
    if (!isEnabled) return
    // The action manager wraps the call with its action callbacks, and the result tells whether
    // the action actually ran.
    val result: AnActionResult = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) { actionPerformed(event) }
    // A click is recorded for statistics only when the action ran and the triggering input was a
    // mouse event.
    if (result.isPerformed && event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }
    // Asks the enclosing toolbar, if any, to refresh its actions asynchronously after the click.
    ActionToolbar.findToolbarBy(this as Component)?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    // Hides a visible help tooltip before the action runs.
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    // If a listener consumed the event, all handling here stops.
    if (e.isConsumed) return

    val skipPress = checkSkipPressForEvent(e)
    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        // Example: a right-button press, or a press while disabled, returns before myMouseDown
        // changes.
        if (skipPress || !isEnabled) return
        myMouseDown = true
        repaint()
      }

      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress || !isEnabled) return
        myMouseDown = false
        // Press, leave, return and release still runs the action, because only a release clears
        // myMouseDown.
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }

      // Enter and exit update rollover even when disabled, and getPopState ignores rollover in
      // that case.
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    // The width comes from the BoxLayout of the children, and the height is pinned to the
    // toolbar's minimum button height.
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  override fun getPopState(): Int {
    val myPopState: Int
    // Checked in order: rollover plus press plus enabled gives PUSHED, then rollover plus enabled
    // gives POPPED, then focus gives SELECTED, otherwise NORMAL. Example: a disabled, hovered,
    // focused widget reports SELECTED.
    if (myRollover && myMouseDown && isEnabled) {
      myPopState = ActionButtonComponent.PUSHED
    } else if (myRollover && isEnabled) {
      myPopState = ActionButtonComponent.POPPED
    } else if (isFocusOwner) {
      myPopState = ActionButtonComponent.SELECTED
    } else {
      myPopState = ActionButtonComponent.NORMAL
    }
    return myPopState
  }

  /**
   * Pushed and popped states use a named theme color, with the foreground color as fallback. Other
   * states use the header background for the current pop state, or null while the host label is
   * hidden.
   */
  private val backgroundColor: Color?
    get() {
      val popState = getPopState()
      return if(popState == ActionButtonComponent.PUSHED || popState == ActionButtonComponent.POPPED)
        JBColor.namedColor(decryptString(-1526162282, -1526140588, 81959334753757L.toInt()),  JBColor.foreground())
      else
        if (_shouldShow)  getHeaderBackgroundColor(this, getPopState()) else null
    }

  companion object {
    /**
     * Both arrays have 15 slots indexed alike: encoded text is filled once at class load, and
     * decoded text is filled lazily.
     */
    private val encodedStrings = arrayOfNulls<String>(15)
    private val decodedStrings = arrayOfNulls<String>(15)

    init {
      // The second call starts at the count returned by the first, so both blobs fill one run of
      // consecutive slots.
      val count = unpackStrings("", 6, 52, 0)
      unpackStrings("", 11, 98, count)
    }

    // Splits a length-prefixed blob into chunks, unmasks each chunk and stores it from index start on
    private fun unpackStrings(blob: String, firstLength: Int, seed: Int, start: Int): Int {
      var count = start
      var pos = 0
      var chunkLength = firstLength
      while (true) {
        // Each chunk spans chunkLength characters from pos. The character after a chunk gives the
        // next chunk's length, so only the first length comes from the parameter.
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every 7 positions, with positions 0 and 1 sharing one value, and it
          // is combined with seed before the xor.
          val mask = when (j % 7) {
            0, 1 -> 100
            2 -> 42
            3 -> 55
            4 -> 109
            5 -> 49
            else -> 118
          }
          chars[j] = (chars[j].code xor (seed xor mask)).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        pos += chunkLength
        // Reaching or passing the blob end stops the loop and returns the next free slot index.
        if (pos >= blob.length) return count
        chunkLength = blob[pos].code
        pos++
      }
    }

    // Decodes the stored string selected by slot and salt, caching the result
    private fun decryptString(slot: Int, key: Int, salt: Int): String {
      // Slot, salt and the constant combine into an index that must fall within the 15 slots.
      val index = (slot xor salt xor 0x2940) and 0xffff
      // A later call that lands on the same index returns the cached string without decoding
      // again.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first stored character selects an offset from keyOffset, which lowers
      // both starting keys.
      val offset = keyOffset(chars[0].code and 0xff)
      val mixed = key xor salt
      // Even and odd positions use separate keys taken from the low and second bytes of key xor
      // salt. Each key is reduced by the offset and wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key rotates right by 3 within 8 bits and mixes in the decoded character, so each
          // character depends on the earlier ones of the same parity. Example: a key of 8 rotates
          // to 1 before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * Maps an 8-bit value to a fixed offset. Because the caller masks with 0xff, only 255 reaches
     * the else branch.
     */
    private fun keyOffset(value: Int): Int = when (value) {
      0 -> 137
      1 -> 97
      2 -> 209
      3 -> 180
      4 -> 222
      5 -> 106
      6 -> 82
      7 -> 37
      8 -> 197
      9 -> 168
      10 -> 195
      11 -> 48
      12 -> 91
      13 -> 81
      14 -> 62
      15 -> 78
      16 -> 103
      17 -> 189
      18 -> 85
      19 -> 46
      20 -> 58
      21 -> 121
      22 -> 51
      23 -> 38
      24 -> 132
      25 -> 42
      26 -> 75
      27 -> 226
      28 -> 221
      29 -> 224
      30 -> 111
      31 -> 16
      32 -> 160
      33 -> 112
      34 -> 253
      35 -> 157
      36 -> 148
      37 -> 249
      38 -> 211
      39 -> 250
      40 -> 84
      41 -> 1
      42 -> 131
      43 -> 196
      44 -> 228
      45 -> 107
      46 -> 14
      47 -> 7
      48 -> 93
      49 -> 252
      50 -> 166
      51 -> 146
      52 -> 57
      53 -> 18
      54 -> 102
      55 -> 43
      56 -> 143
      57 -> 25
      58 -> 186
      59 -> 6
      60 -> 63
      61 -> 251
      62 -> 169
      63 -> 50
      64 -> 128
      65 -> 219
      66 -> 116
      67 -> 176
      68 -> 134
      69 -> 220
      70 -> 201
      71 -> 9
      72 -> 2
      73 -> 126
      74 -> 83
      75 -> 181
      76 -> 3
      77 -> 129
      78 -> 242
      79 -> 172
      80 -> 94
      81 -> 229
      82 -> 255
      83 -> 212
      84 -> 159
      85 -> 10
      86 -> 34
      87 -> 151
      88 -> 138
      89 -> 101
      90 -> 158
      91 -> 60
      92 -> 153
      93 -> 77
      94 -> 100
      95 -> 119
      96 -> 239
      97 -> 188
      98 -> 248
      99 -> 28
      100 -> 210
      101 -> 122
      102 -> 244
      103 -> 208
      104 -> 20
      105 -> 4
      106 -> 96
      107 -> 108
      108 -> 245
      109 -> 17
      110 -> 30
      111 -> 130
      112 -> 241
      113 -> 192
      114 -> 27
      115 -> 65
      116 -> 225
      117 -> 56
      118 -> 76
      119 -> 135
      120 -> 19
      121 -> 74
      122 -> 187
      123 -> 124
      124 -> 11
      125 -> 200
      126 -> 13
      127 -> 246
      128 -> 23
      129 -> 155
      130 -> 70
      131 -> 12
      132 -> 174
      133 -> 162
      134 -> 40
      135 -> 141
      136 -> 35
      137 -> 171
      138 -> 0
      139 -> 15
      140 -> 39
      141 -> 142
      142 -> 178
      143 -> 140
      144 -> 233
      145 -> 165
      146 -> 202
      147 -> 114
      148 -> 69
      149 -> 59
      150 -> 218
      151 -> 109
      152 -> 230
      153 -> 136
      154 -> 179
      155 -> 164
      156 -> 95
      157 -> 68
      158 -> 185
      159 -> 147
      160 -> 45
      161 -> 216
      162 -> 254
      163 -> 32
      164 -> 127
      165 -> 206
      166 -> 182
      167 -> 247
      168 -> 36
      169 -> 110
      170 -> 80
      171 -> 120
      172 -> 73
      173 -> 55
      174 -> 161
      175 -> 235
      176 -> 67
      177 -> 22
      178 -> 133
      179 -> 24
      180 -> 199
      181 -> 177
      182 -> 125
      183 -> 193
      184 -> 61
      185 -> 99
      186 -> 44
      187 -> 227
      188 -> 5
      189 -> 47
      190 -> 115
      191 -> 238
      192 -> 150
      193 -> 203
      194 -> 33
      195 -> 79
      196 -> 87
      197 -> 236
      198 -> 26
      199 -> 231
      200 -> 156
      201 -> 144
      202 -> 54
      203 -> 123
      204 -> 194
      205 -> 204
      206 -> 215
      207 -> 232
      208 -> 118
      209 -> 152
      210 -> 90
      211 -> 184
      212 -> 167
      213 -> 8
      214 -> 198
      215 -> 213
      216 -> 31
      217 -> 170
      218 -> 173
      219 -> 243
      220 -> 113
      221 -> 240
      222 -> 191
      223 -> 154
      224 -> 72
      225 -> 207
      226 -> 145
      227 -> 71
      228 -> 104
      229 -> 52
      230 -> 66
      231 -> 237
      232 -> 175
      233 -> 183
      234 -> 205
      235 -> 149
      236 -> 190
      237 -> 117
      238 -> 92
      239 -> 214
      240 -> 64
      241 -> 41
      242 -> 105
      243 -> 29
      244 -> 89
      245 -> 49
      246 -> 223
      247 -> 86
      248 -> 234
      249 -> 217
      250 -> 139
      251 -> 98
      252 -> 163
      253 -> 88
      254 -> 21
      else -> 53
    }
  }
}
