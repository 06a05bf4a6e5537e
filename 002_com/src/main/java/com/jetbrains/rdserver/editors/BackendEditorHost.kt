/*
 * Builds a patch carrying the current text and caret state for a batch of text controls, then
 * schedules a markup-state recovery for the affected documents and editors. getEditorStates runs
 * every send through one accumulating session of the session's patch engine, closes any session it
 * leaves open, and rethrows failures after logging. Its log text comes from decryptString, which
 * fills a 17-slot cache from a table that unpackStrings builds once from two blobs, using
 * SEGMENT_MASKS and SHIFT_TABLE as keys.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

/**
 * Expects a non-empty ids list; the assert only fires when JVM assertions are on, so an empty list
 * otherwise yields an empty patch.
 */
suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch {
  val stringKey = 93250220616871L.toInt()
  assert(ids.isNotEmpty()) { decryptString(2109309510 + 13978, 2109309510 + 677, stringKey) }
  val clientId = session.clientId
  LOG.warn(decryptString(2109309510 + 13979, -2109309510 - 24534, stringKey) + clientId +
           decryptString(2109309510 + 13980, 2109309510 + 6036, stringKey) + ids)
  val patch = try {
    val backendEditorHost = BackendEditorHost.getInstance(session)
    val engine = session.getEngine()
    val reason = decryptString(2109309510 + 13981, 2109309510 + 10344, stringKey)
    engine.softAssertThereIsNoActivePatch(decryptString(2109309510 + 13982, -2109309510 - 13341, stringKey))
    // Recorded so that leak cleanup only closes sessions opened during this call, never ones that
    // were already open.
    val hadActivePatch = engine.hasActivePatch
    val editorStates = try {
      engine.openAccumulatingSession(false, reason).use {
        val log = fileLogger()
        // One exception stops the loop for the remaining ids, but it is logged rather than thrown,
        // so the patch still holds whatever was accumulated before it.
        runCatching {
          it.session.scope {
            for (id in ids) {
              // An id whose document has no synchronizer is skipped whole, so its caret state is
              // not sent either.
              val synchronizer = id.documentId.toSynchronizerOrNull(session) ?: continue
              (synchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()
              backendEditorHost.tryGetSynchronizer(id)?.sendInitialCaretState()
            }
          }
        }.getOrLogException(log)
        // The built patch is the function's result; the session is closed by use even when
        // building throws.
        return@use it.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // If the failure left a session open that was not open before, every open session is closed
      // before rethrowing.
      if (!hadActivePatch && engine.hasActivePatch) {
        logger<PatchEngine>().error(decryptString(2109309510 + 13987, 2109309510 + 9403, stringKey)).also {
          while (engine.hasActivePatch) {
            engine.closeCurrentSession(decryptString(2109309510 + 13988, 2109309510 + 4424, stringKey) + reason)
          }
        }
      }
      throw e
    }
    // Same leak check on the success path, since the accumulating session may not balance what it
    // opened.
    if (!hadActivePatch && engine.hasActivePatch) {
      logger<PatchEngine>().error(decryptString(2109309510 + 13985, -2109309510 - 28340, stringKey)).also {
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decryptString(2109309510 + 13986, 2109309510 + 18071, stringKey) + reason)
        }
      }
    }
    // Recovery runs later on the application's event thread, after the patch has been returned,
    // and does nothing once the session is disposed.
    application.invokeLater {
      if (session.isDisposed) return@invokeLater
      // Sets so that several ids sharing a document or editor trigger only one recovery each.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()
      for (id in ids) {
        val synchronizer = id.documentId.toSynchronizerOrNull(session) ?: continue
        documents.add(synchronizer.document)
        val editorSynchronizer = backendEditorHost.tryGetSynchronizer(id) ?: continue
        editors.add(editorSynchronizer.editor)
      }
      val backendMarkupModelHost = BackendMarkupHost.getInstance(session)
      for (document in documents) {
        // Document markup is recovered once per project session, because a contributor is looked
        // up per project.
        session.getProjectSessions().forEach {
          backendMarkupModelHost.getContributor(document, it.project)?.recoverMarkupState()
        }
      }
      for (editor in editors) {
        backendMarkupModelHost.getContributor(editor)?.recoverMarkupState()
      }
    }
    editorStates
  }
  catch (e: Throwable) {
    LOG.warn(decryptString(2109309510 + 13990, 2109309510 + 17365, stringKey))
    throw e
  }
  LOG.warn(decryptString(2109309510 + 13989, -2109309510 - 16857, stringKey))
  return patch
}

/**
 * Indexed by character position modulo 7, so the mask repeats every seven characters of a segment.
 */
private val SEGMENT_MASKS = intArrayOf(83, 104, 3, 64, 9, 5, 30)

/**
 * 256 entries, indexed by the low byte of a segment's first character to get the shift subtracted
 * from both keys.
 */
private val SHIFT_TABLE = intArrayOf(
  195, 52, 117, 153, 226, 199, 167, 54, 248, 223,
  169, 124, 15, 135, 57, 219, 152, 220, 235, 42,
  88, 237, 75, 51, 84, 91, 31, 44, 224, 28,
  73, 210, 134, 7, 5, 93, 197, 30, 240, 70,
  130, 3, 89, 147, 229, 40, 6, 82, 141, 114,
  196, 90, 39, 2, 230, 45, 123, 69, 140, 13,
  159, 116, 189, 34, 19, 205, 208, 193, 22, 26,
  227, 128, 204, 14, 137, 92, 68, 33, 16, 180,
  214, 23, 247, 72, 86, 94, 8, 202, 99, 65,
  12, 251, 154, 143, 107, 155, 245, 166, 55, 182,
  102, 95, 46, 131, 21, 241, 129, 236, 101, 146,
  29, 98, 218, 175, 233, 144, 168, 20, 48, 49,
  108, 119, 209, 150, 239, 177, 104, 36, 38, 9,
  32, 161, 97, 122, 211, 17, 194, 222, 158, 111,
  183, 250, 10, 191, 138, 187, 149, 156, 225, 1,
  96, 246, 171, 25, 132, 181, 139, 61, 18, 192,
  67, 232, 11, 80, 115, 76, 106, 252, 62, 120,
  60, 109, 59, 113, 133, 103, 27, 105, 216, 66,
  221, 148, 74, 53, 79, 234, 164, 63, 77, 185,
  207, 112, 78, 184, 215, 56, 24, 188, 254, 125,
  206, 127, 162, 157, 244, 165, 110, 179, 64, 163,
  238, 126, 217, 231, 213, 4, 43, 243, 37, 174,
  41, 190, 198, 85, 170, 201, 212, 58, 47, 0,
  81, 100, 136, 83, 71, 118, 145, 50, 200, 160,
  255, 121, 176, 242, 87, 172, 178, 35, 203, 186,
  249, 173, 228, 151, 142, 253
)

// encrypted string table, unpacked from two blobs of length-prefixed segments
private val ENCRYPTED_STRINGS: Array<String?> = arrayOfNulls<String>(17).also {
  val unpacked = unpackStrings("", 27, 122, it, 0)
  unpackStrings("", 13, 117, it, unpacked)
}

/**
 * Parallel to ENCRYPTED_STRINGS by index; a non-null slot is returned without recomputing.
 */
private val DECRYPTED_STRINGS = arrayOfNulls<String>(17)

private val LOG = Logger.getInstance(BackendEditorHost::class.java)

/**
 * Splits [blob] into segments (the first of [firstLength] chars, each further one prefixed by its length char),
 * unmasks every segment with [key] and stores them into [target] from [start]; returns the next free slot.
 */
private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
  var count = start
  var offset = 0
  var length = firstLength
  while (true) {
    val chars = blob.substring(offset, offset + length).toCharArray()
    for (i in chars.indices) {
      // The key is XORed with the position mask, so the same character at positions 0 and 7 is
      // masked identically.
      chars[i] = (chars[i].code xor (key xor SEGMENT_MASKS[i % 7])).toChar()
    }
    target[count++] = String(chars).intern()
    offset += length
    if (offset >= blob.length) return count
    // The length is the code of the character after a segment; with firstLength 27, offsets 0 to
    // 26 are the first segment, offset 27 holds the next length and that segment starts at 28.
    length = blob[offset].code
    offset++
  }
}

// Decodes an entry of the encrypted string table once and caches the result.
private fun decryptString(id: Int, seed: Int, key: Int): String {
  // Only the low 16 bits are kept, so the result must fall within the 17 slots or the array access
  // throws.
  val index = (id xor key xor 0xffffd447.toInt()) and 0xffff
  DECRYPTED_STRINGS[index]?.let { return it }
  val chars = ENCRYPTED_STRINGS[index]!!.toCharArray()
  val shift = SHIFT_TABLE[chars[0].code and 0xff]
  val mixed = seed xor key
  // A negative difference wraps into 0..255; for example 200 minus a shift of 250 gives -50, then
  // 206.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // Rotates the 8-bit key right by 3 and mixes in the character just produced, so each output
      // depends on all earlier ones at the same parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val decrypted = String(chars).intern()
  DECRYPTED_STRINGS[index] = decrypted
  return decrypted
}
