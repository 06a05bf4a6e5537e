/*
 * Filters mod commands before execution when the requesting client is a guest session: interactive
 * and batch runs each check the command, recursing through composites, against their own allow
 * list. A disallowed command is swapped for a prepared error command and passed to the base
 * executor, so the run still goes through the normal path. Guest status comes from the editor's
 * client id when an editor is given, otherwise from the current client id. Confirmation and
 * options dialogs are allowed interactively only while a registry flag is on, and system option
 * updates are always refused for guests.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Built once per executor instance from a message key decoded through the companion's cache.
   */
  private val commandIsNotAvailable = ModCommand.error(SplitBackendBundle.message(decodeString(0, 0xBEFA)))

  /**
   * A getter rather than a stored value, so the registry flag is read again on every check and a
   * change takes effect on the next command.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decodeString(2, 0x669E))

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // Non-guest clients skip the allow-list check entirely, so their commands reach the base
    // executor unchanged.
    val command = when {
      !isGuest(editor) || isAvailableForInteractive(command) -> command
      else -> commandIsNotAvailable
    }
    super.executeInteractively(context, command, editor)
  }

  // Whether the command can be executed interactively for a remote guest
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    // The when has no else branch, so it compiles only while every ModCommand subtype is listed; a
    // new subtype needs a branch here and in the batch check. An empty composite passes, because
    // all on an empty list is true.
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }
      is ModChooseAction, is ModCopyToClipboard, is ModOpenUrl,
      is ModCreateFile, is ModDeleteFile, is ModMoveFile, is ModDisplayMessage,
      is ModHighlight, is ModNavigate, is ModNothing, is ModStartRename,
      is ModStartTemplate, is ModUpdateFileText, is ModUpdateReferences -> true
      is ModUpdateSystemOptions -> false
      is ModShowConflicts, is ModEditOptions -> canShowDialog
    }
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    val command = when {
      // No editor is passed here, so guest detection falls back to the current client id.
      !isGuest() || isAvailableForBatch(command) -> command
      else -> commandIsNotAvailable
    }
    return super.executeInBatch(context, command)
  }

  // Whether the command can be executed in batch mode for a remote guest
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    // Same outcome as the interactive check, except that conflicts and option editing are always
    // allowed because batch mode shows no dialog.
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
      is ModShowConflicts, is ModChooseAction, is ModCopyToClipboard, is ModOpenUrl,
      is ModCreateFile, is ModDeleteFile, is ModMoveFile, is ModDisplayMessage,
      is ModHighlight, is ModNavigate, is ModNothing, is ModStartRename,
      is ModStartTemplate, is ModUpdateFileText, is ModEditOptions,
      is ModUpdateReferences -> true
      is ModUpdateSystemOptions -> false
    }
  }

  /**
   * If no application session exists for the client id, the safe call yields null and the client
   * is treated as not a guest.
   */
  private fun isGuest(editor: Editor? = null): Boolean =
    (editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current)
      .let { ClientSessionsManager.getAppSession(it) }
      ?.isGuest ?: false

  // Strings are kept encoded and decoded on first use
  private companion object {
    /**
     * Seven entries, so the per-character mask in unpackStrings repeats every seven characters.
     */
    private val KEY_PATTERN = intArrayOf(49, 82, 70, 125, 76, 43, 106)

    private val SUBSTITUTION = intArrayOf(
      165, 230, 241, 252, 45, 64, 8, 196, 250, 171, 170, 195, 36, 13, 98, 234,
      16, 155, 95, 212, 39, 72, 33, 209, 207, 110, 140, 236, 0, 120, 149, 100,
      228, 115, 185, 121, 166, 177, 59, 182, 219, 30, 6, 102, 254, 178, 180, 246,
      24, 101, 210, 97, 139, 78, 47, 67, 23, 92, 12, 52, 51, 105, 19, 194,
      73, 191, 126, 7, 11, 20, 90, 107, 206, 77, 61, 109, 157, 1, 15, 174,
      44, 116, 37, 91, 63, 240, 253, 224, 104, 227, 127, 132, 150, 167, 38, 87,
      244, 106, 158, 204, 203, 173, 213, 200, 112, 89, 216, 153, 184, 55, 138, 17,
      147, 226, 245, 161, 113, 133, 103, 247, 49, 22, 46, 27, 141, 96, 146, 168,
      205, 220, 128, 80, 74, 79, 137, 75, 192, 76, 66, 162, 21, 58, 70, 42,
      81, 156, 9, 239, 143, 151, 160, 25, 179, 41, 43, 14, 159, 71, 243, 211,
      18, 57, 152, 190, 193, 197, 65, 32, 229, 225, 108, 3, 175, 187, 123, 4,
      85, 218, 142, 68, 208, 154, 118, 69, 176, 130, 186, 48, 40, 145, 181, 62,
      198, 29, 124, 248, 221, 183, 131, 201, 117, 2, 60, 50, 35, 82, 231, 242,
      233, 88, 189, 169, 215, 249, 99, 188, 214, 136, 223, 217, 232, 237, 54, 164,
      26, 199, 114, 251, 5, 172, 28, 125, 238, 94, 53, 122, 144, 129, 31, 135,
      163, 111, 10, 222, 119, 86, 235, 202, 134, 148, 255, 83, 93, 34, 84, 56
    )

    /**
     * Slot indexes are shared with decodeString; the eleven slots hold records from both unpack
     * calls.
     */
    private val encodedStrings = arrayOfNulls<String>(11)
    private val decodedStrings = arrayOfNulls<String>(11)

    init {
      // The second call starts at the count returned by the first, so its records land in the
      // following slots.
      val count = unpackStrings("", 26, 123, 0)
      unpackStrings("", 19, 46, count)
    }

    // Each chunk holds records prefixed by their length; the first record's length is given separately
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the chunk key combined with the pattern entry for its
          // position.
          chars[i] = (chars[i].code xor (key xor KEY_PATTERN[i % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        offset += length
        // Ends once the offset reaches the chunk end; otherwise the next character is read as the
        // length of the following record.
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    private fun decodeString(index: Int, seed: Int): String {
      // Cached results are returned at once, so each slot is decoded at most once.
      decodedStrings[index]?.let { return it }
      // The !! throws if the slot was never filled by unpacking.
      val chars = encodedStrings[index]!!.toCharArray()
      // The table maps the first character's low byte to a shift that is subtracted from both seed
      // bytes.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      var evenKey = (seed and 0xff) - shift
      // Wraps into 0..255, for example a seed byte of 10 with shift 30 gives -20, then 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((seed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by three bits within a byte (1 becomes 32) and mixes in the
          // decoded character, so each key depends on the text before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
}
