/*
 * Maps Swing component state onto the remote UI model's BeControl objects: visibility, enabled and
 * focus flags, tooltip, margins from insets or borders, size constraints, and text with mnemonic
 * handling. Border and size conversion depend on the BeConversionContext, so one component can map
 * differently in a popup, a tree grid or a scroll pane. It also dispatches synthetic left clicks
 * through the IDE event queue and checks whether a component sits in a modal or settings-host
 * window. Some string literals are read at runtime from a table built when the object initializes,
 * then decoded by decryptString on first use and cached in decryptedStrings.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.center
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext

import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException

import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

import org.jetbrains.annotations.Nls

object ComponentConverterUtil {
    /**
     * Copies four plain state properties onto the control. invisibleState chooses which
     * ControlVisibility a hidden Swing component maps to, and it defaults to Hidden.
     */
    fun BeControl.initDefaultProperties(
        component: JComponent,
        invisibleState: ControlVisibility = ControlVisibility.Hidden,
    ) {
        visible set component.getControlVisibility(invisibleState)
        enabled set component.isEnabled
        focusable set component.isFocusable
        tooltip set component.toolTipText
    }

    fun Component.getControlVisibility(
        invisibleState: ControlVisibility = ControlVisibility.Hidden,
    ): ControlVisibility {
        // Only the component's own visible flag is checked. A visible child of a hidden parent
        // still maps to Visible.
        return if (isVisible) ControlVisibility.Visible else invisibleState
    }

    /**
     * All four sides must be exactly zero, so insets with any negative side count as non-empty and
     * still produce a margin.
     */
    fun Insets.isEmpty(): Boolean = left == 0 && top == 0 && right == 0 && bottom == 0

    /**
     * Zero insets return the same control unchanged. JBInsets are passed through BeUtil.descale
     * side by side before the margin is built, while plain Insets are used as their raw values.
     */
    fun BeControl.withMargin(insets: Insets): BeControl {
        if (insets.isEmpty()) return this

        val beInsets = if (insets is JBInsets) {
            BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top), BeUtil.descale(insets.right), BeUtil.descale(insets.bottom))
        } else {
            BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
        }
        // This resolves to the bedsl DSL overload that takes a BeMargin, not to this function
        // again.
        return this.withMargin(beInsets)
    }

    /**
     * Unlike withMargin(Insets), this never descales, even for JBInsets.
     */
    fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

    fun String.toBeLabel(): BeLabel = BeLabel(false).apply {
        text set this@toBeLabel
    }

    /**
     * Toolbars and editor components are skipped in every context. Trees are skipped only in
     * SCROLL_PANE. Any hidden component is skipped only in TREE_GRID.
     */
    private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean {
        when (this) {
            is ActionToolbar -> return true
            is EditorComponentImpl -> return true
            is JTree -> return conversionContext == BeConversionContext.SCROLL_PANE
        }

        if (!isVisible &&
            conversionContext == BeConversionContext.TREE_GRID) return true

        return false
    }

    /**
     * Checks run in a fixed order: the skip rules, then a null border, a titled border, the status
     * bar widget border names, and finally plain border insets. A titled border becomes a
     * BeTitledBorder built from its title, its inside left inset and its outside insets as a
     * margin. Every other border is reduced to a margin.
     */
    fun BeControl.withBorder(
        component: JComponent,
        conversionContext: BeConversionContext,
    ): BeControl {
        if (component.doNotConvertBorder(conversionContext)) return this

        val border = component.border ?: return this

        if (border is IdeaTitledBorder) {
            return this.withBorder(
                BeTitledBorder(
                    border.title,
                    border.insideInsets.left,
                    border.outsideInsets.toBeMargin(),
                )
            )
        }

        // Status bar widget borders are not converted
        if (border is NamedBorder) {
            // Borders are matched by their name against the current theme's widget border names.
            // Any other NamedBorder falls through to the inset conversion below.
            if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()) return this
            if (border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) return this
        }

        // The insets are asked for this specific component, because a border may compute them per
        // component. withMargin(Insets) then descales them only if they come back as JBInsets.
        val borderInsets = border.getBorderInsets(component)
        return this.withMargin(borderInsets)
    }

    /**
     * Only POPUP and TREE_GRID carry Swing size constraints over. Every other context leaves
     * sizing to the remote side.
     */
    private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean {
        return when (this) {
            BeConversionContext.POPUP -> true
            BeConversionContext.TREE_GRID -> true
            else -> false
        }
    }

    /**
     * Each constraint is applied only when it was set explicitly and both of its dimensions are
     * positive. Each wrap takes the previous result, so the order is preferred, then max, then
     * min. For example, an explicit preferred size of 200x0 is skipped because its height is 0.
     */
    fun BeControl.withSizeConstraints(
        component: JComponent,
        conversionContext: BeConversionContext,
    ): BeControl {
        if (!conversionContext.shouldConvertSizeConstraints()) return this

        var updatedControl = this

        if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
            updatedControl = updatedControl.withPreferredSize(
                component.preferredSize.width,
                component.preferredSize.height
            )
        }

        if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
            updatedControl = updatedControl.withMaxSize(
                component.maximumSize.width,
                component.maximumSize.height
            )
        }

        if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
            updatedControl = updatedControl.withMinSize(
                component.minimumSize.width,
                component.minimumSize.height
            )
        }

        return updatedControl
    }

    /**
     * Both dimensions must be strictly positive, so 0x50 and -1x10 both count as empty.
     */
    private fun Dimension.isNotEmpty(): Boolean {
        return width > 0 && height > 0
    }

    /**
     * Mnemonic processing always runs first and sets shortcutIndex. Only BeRichText and BeLabel
     * then receive the text, so any other BeAbstractText subtype gets the shortcut index but keeps
     * its old text.
     */
    internal fun BeAbstractText.setTextFrom(
        @Nls text: String?,
        currentForeground: Color? = null,
        mnemonicIndex: Int = -1,
    ) {
        val newText = processMnemonic(text, mnemonicIndex)

        when (this) {
            is BeRichText -> {
                // The foreground is passed only if it is a custom colour. A look-and-feel default
                // becomes null through getCustomForeground.
                this.text set newText.toRichText(
                    currentForeground.getCustomForeground()
                )
            }

            is BeLabel -> this.text set newText
        }
    }

    /**
     * Null text is treated as empty. Text whose start matches a table string, ignoring case, is
     * returned unchanged and shortcutIndex is not touched. A negative mnemonicIndex means the
     * position is found with UIUtil.getDisplayMnemonicIndex and the mnemonic marker is stripped.
     * For example, mnemonicIndex 2 sets shortcutIndex to 2 and keeps the text as given.
     */
    private fun BeAbstractText.processMnemonic(
        @Nls text: String?,
        mnemonicIndex: Int,
    ): String {
        val actualText = text ?: ""

        if (actualText.startsWith(decryptString(1989249390 - 7131, 1989249390 - 28631, 59444336602721L.toInt()), true)) return actualText

        val mnemonicPosition: Int = if (mnemonicIndex < 0) {
            UIUtil.getDisplayMnemonicIndex(actualText)
        } else {
            mnemonicIndex
        }

        // The marker is removed only when the index was derived from the text. A caller-supplied
        // index implies the text holds no marker to strip.
        val newText = if (mnemonicIndex < 0) UIUtil.removeMnemonic(actualText) else actualText

        shortcutIndex set mnemonicPosition

        return newText
    }

    /**
     * Returning null here means toRichText receives no explicit colour.
     */
    internal fun Color?.getCustomForeground(): Color? {
        if (this is UIResource) {
            // In Swing it means that component is using default foreground color from LaF
            return null
        }
        return this
    }

    internal fun BeControl.getControlOrDataId(): String {
        // controlId wins when it is non-empty. Otherwise dataId's string is used, or an empty
        // string when dataId has no value.
        return controlId.value.ifEmpty { dataId.valueOrNull?.toString() ?: "" }
    }

    /**
     * Clicks the centre of bounds, or point (0,0) relative to the component when bounds is null.
     * The click uses the left button with popupTrigger false and is dispatched through
     * IdeEventQueue with the given clickCount.
     */
    internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
        val center = bounds?.center ?: Point()
        // The event time comes from a reflectively resolved call
        val arguments = ReflectionHelper.packArguments()
        // The method is invoked on a null receiver, so it must be static. It is also called with
        // the packed argument array built on the line above.
        val method = ReflectionHelper.resolveMethod(8735638430649675617L, 54598945896631L)
        val eventTime = try {
            method.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
            // The reflective wrapper is unwrapped, so callers see the exception the target method
            // itself threw.
            throw e.targetException
        }
        val event = ClickListener.SyntheticClickEvent(
            this,
            eventTime,
            InputEvent.BUTTON1_DOWN_MASK,
            center.x,
            center.y,
            clickCount,
            false,
            MouseEvent.BUTTON1
        )
        IdeEventQueue.getInstance().dispatchEvent(event)
    }

    /**
     * Returns false for a null component or one not yet inside a window. Otherwise it returns true
     * when any of three checks holds: a modal dialog appears in the window's owner chain, the root
     * pane flag is exactly Boolean true, or a second client property is present with any non-null
     * value.
     */
    internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
        if (component == null) return false
        val window = SwingUtilities.getWindowAncestor(component) ?: return false
        if (isWindowOrItsAncestorModal(window)) return true
        if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return true
        // The key of this client property comes from the string table. Unlike the settings-host
        // check above, any non-null value counts here.
        if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(decryptString(1426565880 - 58479, -1426565880 + 59175, 17301554759033L.toInt())) != null) return true
        return false
    }

    /**
     * Walks the owner chain recursively, stopping at the first modal Dialog or at a window with no
     * owner. A non-modal window owned by a modal dialog therefore returns true on the second step.
     */
    internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
        if (window is Dialog && window.isModal) return true
        val windowOwner = window.owner ?: return false
        return isWindowOrItsAncestorModal(windowOwner)
    }

    /**
     * Filled once during object initialization. It must be initialized before decryptString can
     * index it.
     */
    private val encryptedStrings: Array<String?> = loadStringTable()
    /**
     * A cache with the same 20 slots as the table. Each slot stays null until decryptString first
     * decodes that entry.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(20)

    // Fills the encrypted string table from two length-prefixed segment lists
    private fun loadStringTable(): Array<String?> {
        val table = arrayOfNulls<String>(20)
        var count = 0
        // The returned count is passed into the second call, so the second list fills the slots
        // after the first one.
        count = readSegments("", 6, 122, table, count)
        readSegments("", 33, 36, table, count)
        return table
    }

    /**
     * The first segment has length firstLength, and each later segment is preceded by one char
     * whose code gives its length. Each char is XORed with mask xor segmentKey(index), and index
     * restarts at 0 for every segment. For mask 122, the char at index 0 is XORed with 122 xor 87
     * = 45. The function returns the next free slot in table.
     */
    private fun readSegments(data: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
        var count = start
        var length = firstLength
        var position = 0
        while (true) {
            val chars = data.substring(position, position + length).toCharArray()
            for (index in chars.indices) {
                chars[index] = (chars[index].code xor (mask xor segmentKey(index))).toChar()
            }
            table[count++] = String(chars).intern()
            position += length
            // The loop stops once a segment ends at or past the end of data, so no length prefix
            // is read after the last segment.
            if (position >= data.length) return count
            length = data[position].code
            position++
        }
    }

    /**
     * The key repeats every 7 positions, so index 7 uses 87 again, just as index 0 does.
     */
    private fun segmentKey(index: Int): Int {
        return when (index % 7) {
            0 -> 87
            1 -> 5
            2 -> 122
            3 -> 99
            4 -> 79
            5 -> 85
            else -> 106
        }
    }

    // Decodes an entry of the encrypted string table and caches the result
    private fun decryptString(id: Int, key: Int, seed: Int): String {
        // The slot comes from id, seed and a fixed constant, masked to 16 bits. The result must
        // fall within the 20 table slots, or the array access throws.
        val index = (id xor seed xor 0x43e2) and 0xffff
        if (decryptedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the first char picks an offset. The low and high bytes of key xor
            // seed, each minus that offset, seed separate masks for even and odd positions.
            val offset = substitutionOffset(chars[0].code and 0xff)
            val mixed = key xor seed
            var evenMask = (mixed and 0xff) - offset
            // Wraps the difference back into 0..255. For example, a low byte of 10 with an offset
            // of 30 gives -20, which becomes 236.
            if (evenMask < 0) {
                evenMask += 256
            }
            var oddMask = ((mixed and 0xffff) ushr 8) - offset
            if (oddMask < 0) {
                oddMask += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenMask).toChar()
                    // The mask is rotated right by 3 within 8 bits and then XORed with the char
                    // just decoded, so each char depends on the earlier chars of the same parity.
                    // For example, a mask of 1 rotates to 32.
                    evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddMask).toChar()
                    oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interned and cached, so later calls with the same slot return the same String
            // instance without decoding again.
            decryptedStrings[index] = String(chars).intern()
        }
        return decryptedStrings[index]!!
    }

    /**
     * This is the lookup for the first char's low byte. Because the input is masked to 0..255,
     * only 255 reaches the else branch, which yields 84.
     */
    private fun substitutionOffset(value: Int): Int {
        return when (value) {
            0 -> 17
            1 -> 232
            2 -> 112
            3 -> 89
            4 -> 54
            5 -> 190
            6 -> 154
            7 -> 132
            8 -> 212
            9 -> 22
            10 -> 194
            11 -> 103
            12 -> 254
            13 -> 55
            14 -> 68
            15 -> 62
            16 -> 225
            17 -> 185
            18 -> 162
            19 -> 238
            20 -> 69
            21 -> 145
            22 -> 157
            23 -> 52
            24 -> 209
            25 -> 63
            26 -> 3
            27 -> 110
            28 -> 246
            29 -> 222
            30 -> 36
            31 -> 71
            32 -> 164
            33 -> 79
            34 -> 138
            35 -> 85
            36 -> 125
            37 -> 120
            38 -> 0
            39 -> 153
            40 -> 86
            41 -> 124
            42 -> 186
            43 -> 160
            44 -> 211
            45 -> 128
            46 -> 12
            47 -> 188
            48 -> 66
            49 -> 156
            50 -> 19
            51 -> 207
            52 -> 67
            53 -> 99
            54 -> 13
            55 -> 18
            56 -> 219
            57 -> 241
            58 -> 64
            59 -> 253
            60 -> 208
            61 -> 240
            62 -> 163
            63 -> 180
            64 -> 228
            65 -> 178
            66 -> 184
            67 -> 182
            68 -> 48
            69 -> 235
            70 -> 96
            71 -> 38
            72 -> 174
            73 -> 111
            74 -> 231
            75 -> 236
            76 -> 9
            77 -> 233
            78 -> 149
            79 -> 247
            80 -> 131
            81 -> 126
            82 -> 92
            83 -> 242
            84 -> 59
            85 -> 43
            86 -> 151
            87 -> 192
            88 -> 16
            89 -> 51
            90 -> 155
            91 -> 44
            92 -> 136
            93 -> 148
            94 -> 34
            95 -> 170
            96 -> 198
            97 -> 117
            98 -> 129
            99 -> 27
            100 -> 255
            101 -> 75
            102 -> 134
            103 -> 115
            104 -> 72
            105 -> 88
            106 -> 201
            107 -> 40
            108 -> 237
            109 -> 177
            110 -> 144
            111 -> 26
            112 -> 252
            113 -> 244
            114 -> 2
            115 -> 58
            116 -> 87
            117 -> 179
            118 -> 114
            119 -> 146
            120 -> 140
            121 -> 142
            122 -> 118
            123 -> 25
            124 -> 73
            125 -> 45
            126 -> 173
            127 -> 215
            128 -> 116
            129 -> 121
            130 -> 203
            131 -> 183
            132 -> 90
            133 -> 81
            134 -> 56
            135 -> 102
            136 -> 196
            137 -> 167
            138 -> 104
            139 -> 224
            140 -> 169
            141 -> 83
            142 -> 82
            143 -> 10
            144 -> 250
            145 -> 11
            146 -> 57
            147 -> 106
            148 -> 189
            149 -> 119
            150 -> 181
            151 -> 199
            152 -> 47
            153 -> 14
            154 -> 29
            155 -> 202
            156 -> 213
            157 -> 42
            158 -> 135
            159 -> 105
            160 -> 139
            161 -> 158
            162 -> 39
            163 -> 33
            164 -> 46
            165 -> 76
            166 -> 176
            167 -> 239
            168 -> 127
            169 -> 187
            170 -> 91
            171 -> 204
            172 -> 113
            173 -> 31
            174 -> 175
            175 -> 191
            176 -> 141
            177 -> 234
            178 -> 195
            179 -> 32
            180 -> 95
            181 -> 214
            182 -> 251
            183 -> 98
            184 -> 107
            185 -> 210
            186 -> 216
            187 -> 150
            188 -> 20
            189 -> 60
            190 -> 205
            191 -> 206
            192 -> 200
            193 -> 49
            194 -> 4
            195 -> 5
            196 -> 30
            197 -> 152
            198 -> 97
            199 -> 80
            200 -> 41
            201 -> 1
            202 -> 53
            203 -> 249
            204 -> 6
            205 -> 172
            206 -> 223
            207 -> 159
            208 -> 226
            209 -> 218
            210 -> 24
            211 -> 137
            212 -> 197
            213 -> 35
            214 -> 166
            215 -> 65
            216 -> 23
            217 -> 168
            218 -> 70
            219 -> 165
            220 -> 109
            221 -> 15
            222 -> 143
            223 -> 243
            224 -> 217
            225 -> 28
            226 -> 123
            227 -> 50
            228 -> 130
            229 -> 133
            230 -> 37
            231 -> 77
            232 -> 101
            233 -> 21
            234 -> 8
            235 -> 147
            236 -> 78
            237 -> 7
            238 -> 245
            239 -> 248
            240 -> 100
            241 -> 171
            242 -> 74
            243 -> 61
            244 -> 229
            245 -> 193
            246 -> 220
            247 -> 227
            248 -> 221
            249 -> 93
            250 -> 94
            251 -> 122
            252 -> 230
            253 -> 161
            254 -> 108
            else -> 84
        }
    }
}
