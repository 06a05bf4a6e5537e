/*
 * Decides which Swing components of a backend UI are turned into BE control models that are shown
 * locally, and does that conversion. A caller first asks accept about a component; it returns
 * ACCEPT_SKIP_SUBTREE for well-controlizable components and, in Lux mode, for consoles, qualifying
 * editors and CEF browser panels. bind then converts an accepted component with toBeModel,
 * suppresses its local painting for the given lifetime, and returns the model together with a host
 * component. Every method reads the Lux mode flag again from LuxBackendLocalBindingManager instead
 * of caching it. Log messages come from a companion table that is built once and decoded per index
 * on first use.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/**
 * Binds components by converting them into BE controls that are shown locally.
 */
class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * In Lux mode an editor is rejected if controlization is forbidden for it, if it is a diff
   * editor, if its window's root pane is marked as a settings host, if the window or any owner is
   * a modal dialog, or if the editor component sits under a JScrollPane; otherwise it is accepted.
   * Outside Lux mode the result is the modality check alone.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    // Lux mode counts as active whenever isLuxModeActive returns any non-null value.
    val luxMode = LuxBackendLocalBindingManager.isLuxModeActive() != null

    if (luxMode) {
      val editor = component.editor
      if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
        return false
      }
    }

    if (component.editor.editorKind == EditorKind.DIFF) {
      return false // don't use as local in diff
    }

    val window = adapter.window

    // In Lux mode a window that is not a RootPaneContainer gives a null container, so the
    // settings-host check below sees null and does not reject.
    val container = if (luxMode) window as? RootPaneContainer else window as RootPaneContainer
    val rootPane = container?.rootPane
    // Only a client property exactly equal to true marks a settings host; a missing property or
    // any other value does not.
    val isSettingsHost = luxMode && rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    if (isSettingsHost) {
      return false
    }

    val isModal = isWindowOrItsAncestorModal(adapter.window)
    if (!luxMode) return isModal
    if (isModal) {
      return false
    }

    // The walk starts from the editor's own component, not from the EditorComponentImpl passed in,
    // and goes through every parent.
    val isInsideScrollPane = isInsideScrollPane(component.editor.component)

    return !isInsideScrollPane
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    val luxMode = LuxBackendLocalBindingManager.isLuxModeActive() != null

    // Returns true exactly when the Lux flag and the forbidden flag differ, so in Lux mode a
    // console is accepted unless controlization of it is forbidden; accept calls this only in Lux
    // mode.
    return luxMode != RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  private fun isInsideScrollPane(component: Component): Boolean {
    // pathToRoot follows parent links starting at the component itself, so a JScrollPane anywhere
    // on that chain, the component included, gives true.
    return TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }
  }

  /**
   * The checks run in a fixed order and the first match wins. Each accepted case skips the
   * subtree, so children of an accepted component are not bound on their own. Well-controlizable
   * components are accepted before the mode check, and so also outside Lux mode.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    val isLuxMode = LuxBackendLocalBindingManager.isLuxModeActive() != null

    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (!isLuxMode) {
      return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
    }

    // ConsoleViewImpl is tested before EditorComponentImpl, so a console is judged by its own
    // forbidden flag and not by the editor rules.
    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is JBCefBrowser.MyPanel) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  /**
   * Returns null and logs an error when no session is available; this includes every call outside
   * Lux mode, because the session is then forced to null. Otherwise the component is converted
   * with the LUX conversion context, and its painting is suppressed for the same lifetime as the
   * model.
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val isLuxMode = LuxBackendLocalBindingManager.isLuxModeActive() != null

    val session = if (isLuxMode) adapter.session else null
    if (session == null) {
      logger.error(decryptString(-1194596329, -1194610086, 112170466276297L.toInt()) + adapter)
      return null
    }

    val beControl = component.toBeModel(
      TrackOptions(session, conversionContext = BeConversionContext.LUX),
      lifetime
    )

    // Suppression is bound to the same lifetime as the model, so painting resumes when the
    // binding's lifetime ends.
    suppressPainting(component, lifetime)

    // The host is the editor's scroll pane for an editor in Lux mode and the component itself in
    // every other case.
    val result = LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beControl), getHostComponent(component))
    if (!isLuxMode) {
      ActionTimestamp.update("")
    }
    return result
  }

  /**
   * Outside Lux mode nothing is suppressed, and a warning is logged for anything that is not an
   * editor component. In Lux mode, editors and consoles have their editors' painting suppressed,
   * CEF panels need nothing, and any other component that is not painted quickly gets a warning.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    val isLuxMode = LuxBackendLocalBindingManager.isLuxModeActive() != null

    if (!isLuxMode) {
      if (component !is EditorComponentImpl) {
        logger.warn(decryptString(-62861834, 62866360, 46170835572260L.toInt()) + component)
      }
      return
    }

    if (component is EditorComponentImpl) {
      suppressEditorPainting(component.editor, lifetime)
    }
    else if (component is LanguageConsoleImpl) {
      // A language console holds two editors, its editor and its consoleEditor, and both are
      // suppressed.
      suppressEditorPainting(component.editor as EditorImpl, lifetime)
      suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
    }
    else if (component is ConsoleViewImpl) {
      suppressEditorPainting(component.editor as EditorImpl, lifetime)
    }
    else if (component is JBCefBrowser.MyPanel) {
      // nothing to suppress for CEF browser panels
    }
    else if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
      logger.warn(decryptString(-62861834, 62866360, 46170835572260L.toInt()) + component)
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // bracketIfAlive runs startAction only while the lifetime is alive and runs endAction when it
    // terminates, so a lifetime that has already ended leaves painting untouched.
    lifetime.bracketIfAlive(
      startAction = { editor.suppressPainting(true) },
      endAction = { editor.suppressPainting(false) }
    )
  }

  private fun getHostComponent(component: JComponent): JComponent {
    val isLuxMode = LuxBackendLocalBindingManager.isLuxModeActive() != null

    if (!isLuxMode || component !is EditorComponentImpl) return component
    return component.editor.scrollPane
  }

  /**
   * In Lux mode this climbs owner links and returns true at the first modal Dialog, or false once
   * a window with no owner is reached.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    val isLuxMode = LuxBackendLocalBindingManager.isLuxModeActive() != null

    if (isLuxMode && window is Dialog) {
      val isModal = window.isModal
      if (isModal) return true
    }

    val owner = if (isLuxMode) window.owner else window
    if (owner != null) {
      return isWindowOrItsAncestorModal(owner)
    }
    return false
  }

  companion object {
    /**
     * Built once when the companion is initialized; unpackStrings fills its 15 slots.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * A cache parallel to encryptedStrings; decryptString fills each index on its first use.
     */
    private val decryptedStrings = arrayOfNulls<String>(15)
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // Splits the two packed blocks into length-prefixed entries, each block XOR-ed with its own seed
    private fun unpackStrings(): Array<String?> {
      // Entries are written in order across both blocks. The first entry of each block has the
      // length given in its triple, and each later length is read from the single character just
      // before that entry.
      val strings = arrayOfNulls<String>(15)
      var count = 0
      for ((packed, firstLength, seed) in arrayOf(Triple("", 14, 109), Triple("", 2, 126))) {
        var length = firstLength
        var index = 0
        while (true) {
          val chars = packed.substring(index, index + length).toCharArray()
          for (j in chars.indices) {
            // Each character's mask combines the block seed with a key chosen by the character's
            // position modulo 7.
            val positionKey = when (j % 7) { 0 -> 21; 1 -> 67; 2 -> 17; 3 -> 125; 4 -> 45; 5 -> 20; else -> 32 }
            chars[j] = (chars[j].code xor (seed xor positionKey)).toChar()
          }
          strings[count++] = String(chars).intern()
          index += length
          // A block ends once the read position reaches or passes the block's length.
          if (index >= packed.length) break
          length = packed[index].code
          index++
        }
      }
      return strings
    }

    /**
     * Results are cached, so each index is decoded at most once and later calls return the stored
     * string.
     */
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of id xor seed xor a constant are kept; the result must fall in 0 to
      // 14, or the array access throws.
      val index = (id xor seed xor 0x1bd9) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first character selects a shift from this table; a value not listed
        // falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 251; 1 -> 165; 2 -> 40; 3 -> 2; 4 -> 235; 5 -> 177; 6 -> 247; 7 -> 11
          8 -> 36; 9 -> 140; 10 -> 72; 11 -> 109; 12 -> 131; 13 -> 201; 14 -> 99; 15 -> 17
          16 -> 190; 17 -> 162; 18 -> 73; 19 -> 211; 20 -> 187; 21 -> 35; 22 -> 141; 23 -> 218
          24 -> 57; 25 -> 95; 26 -> 188; 27 -> 4; 28 -> 16; 29 -> 115; 30 -> 6; 31 -> 199
          32 -> 161; 33 -> 198; 34 -> 252; 35 -> 0; 36 -> 229; 37 -> 156; 38 -> 78; 39 -> 5
          40 -> 157; 41 -> 56; 42 -> 61; 43 -> 20; 44 -> 104; 45 -> 118; 46 -> 41; 47 -> 152
          48 -> 132; 49 -> 100; 50 -> 70; 51 -> 243; 52 -> 202; 53 -> 84; 54 -> 228; 55 -> 217
          56 -> 146; 57 -> 216; 58 -> 19; 59 -> 3; 60 -> 92; 61 -> 98; 62 -> 105; 63 -> 59
          64 -> 14; 65 -> 66; 66 -> 47; 67 -> 82; 68 -> 135; 69 -> 26; 70 -> 147; 71 -> 44
          72 -> 180; 73 -> 200; 74 -> 30; 75 -> 110; 76 -> 175; 77 -> 254; 78 -> 207; 79 -> 1
          80 -> 249; 81 -> 12; 82 -> 7; 83 -> 113; 84 -> 75; 85 -> 232; 86 -> 171; 87 -> 29
          88 -> 18; 89 -> 91; 90 -> 79; 91 -> 127; 92 -> 94; 93 -> 253; 94 -> 168; 95 -> 116
          96 -> 13; 97 -> 43; 98 -> 130; 99 -> 138; 100 -> 145; 101 -> 89; 102 -> 123; 103 -> 219
          104 -> 108; 105 -> 107; 106 -> 220; 107 -> 154; 108 -> 142; 109 -> 176; 110 -> 151; 111 -> 204
          112 -> 237; 113 -> 25; 114 -> 137; 115 -> 27; 116 -> 58; 117 -> 31; 118 -> 106; 119 -> 34
          120 -> 170; 121 -> 65; 122 -> 179; 123 -> 67; 124 -> 209; 125 -> 103; 126 -> 178; 127 -> 189
          128 -> 193; 129 -> 210; 130 -> 250; 131 -> 39; 132 -> 150; 133 -> 182; 134 -> 81; 135 -> 169
          136 -> 160; 137 -> 24; 138 -> 227; 139 -> 74; 140 -> 62; 141 -> 205; 142 -> 240; 143 -> 33
          144 -> 45; 145 -> 22; 146 -> 120; 147 -> 164; 148 -> 124; 149 -> 23; 150 -> 42; 151 -> 196
          152 -> 21; 153 -> 126; 154 -> 221; 155 -> 195; 156 -> 96; 157 -> 166; 158 -> 86; 159 -> 181
          160 -> 163; 161 -> 53; 162 -> 234; 163 -> 143; 164 -> 85; 165 -> 242; 166 -> 155; 167 -> 48
          168 -> 54; 169 -> 114; 170 -> 222; 171 -> 246; 172 -> 49; 173 -> 88; 174 -> 212; 175 -> 125
          176 -> 213; 177 -> 10; 178 -> 226; 179 -> 238; 180 -> 119; 181 -> 244; 182 -> 87; 183 -> 97
          184 -> 51; 185 -> 32; 186 -> 134; 187 -> 153; 188 -> 248; 189 -> 37; 190 -> 223; 191 -> 194
          192 -> 112; 193 -> 60; 194 -> 63; 195 -> 102; 196 -> 101; 197 -> 111; 198 -> 117; 199 -> 93
          200 -> 9; 201 -> 224; 202 -> 52; 203 -> 191; 204 -> 255; 205 -> 208; 206 -> 185; 207 -> 203
          208 -> 144; 209 -> 139; 210 -> 121; 211 -> 133; 212 -> 214; 213 -> 68; 214 -> 245; 215 -> 186
          216 -> 174; 217 -> 172; 218 -> 167; 219 -> 241; 220 -> 129; 221 -> 184; 222 -> 149; 223 -> 183
          224 -> 69; 225 -> 80; 226 -> 159; 227 -> 206; 228 -> 225; 229 -> 55; 230 -> 122; 231 -> 158
          232 -> 215; 233 -> 148; 234 -> 230; 235 -> 64; 236 -> 15; 237 -> 233; 238 -> 239; 239 -> 71
          240 -> 83; 241 -> 236; 242 -> 90; 243 -> 231; 244 -> 192; 245 -> 38; 246 -> 50; 247 -> 77
          248 -> 28; 249 -> 46; 250 -> 173; 251 -> 136; 252 -> 76; 253 -> 197; 254 -> 8
          else -> 128
        }
        // key xor seed supplies two bytes: the low byte starts the even-position key and the next
        // byte starts the odd-position key, each reduced by the shift modulo 256. For example, a
        // low byte of 10 with a shift of 20 gives -10, which wraps to 246.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each even-position character is decoded, the key is rotated right by 3 within
            // a byte and xor-ed with that decoded character, so every output depends on the
            // earlier even-position characters; odd positions chain the same way with their own
            // key.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning makes equal decoded text share one instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
