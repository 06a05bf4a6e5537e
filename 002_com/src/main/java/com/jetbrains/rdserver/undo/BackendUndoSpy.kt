/*
 * Forwards the IDE's undo command lifecycle for one project to every remote client session as
 * patch items. commandStarted opens an accumulating patch session per client, undoableActionAdded
 * and commandFinished push descriptors into that session's change scope, and commandFinished then
 * closes it. The start has to come first, because the later callbacks only reach clients whose
 * patch engine already has a current session. undoRedoPerformed opens and closes a session of its
 * own. Session labels come from a string table that the companion object decodes lazily.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.forEachSession
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

/**
 * Keeps no state beyond the project; all per-client state lives in each session's patch engine,
 * reached through session.getEngine().
 */
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {

  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return
    // isUndoRedoBackendFirstInProgress is false whenever isBackendFirstUndoSupported returns
    // false, so as written this check lets every call through.
    if (isUndoRedoBackendFirstInProgress()) return
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""
    withStartSession(decodeString(-323811213, -323784238, 30678627593748L.toInt()) + commandName) { session ->
      val projectId = project.getOrCreateRdProjectId()
      // A transparent group id is attached only while an undo-transparent action is running;
      // otherwise the start descriptor carries no group id.
      val groupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart(decodeString(-829648209, -829634838, 78064495932608L.toInt()) + commandName, groupId, projectId)))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    // Only clients whose engine already has a current session receive the action, through
    // withSession's readiness check.
    withSession { session ->
      val fileIds = action.affectedDocuments?.mapNotNull { documentRef ->
        getFileId(session, documentRef!!)
      }?.toList()
      // A null affectedDocuments list stays null and is still sent. A non-null list whose
      // documents all fail to resolve is dropped instead: for example, two unresolved references
      // map to an empty list and nothing is pushed.
      if (fileIds != null && fileIds.isEmpty()) return@withSession // Skip actions whose affected documents yield no file ids
      val backendReplay = RdPatchUndoableActionUpdate(type.toString(), fileIds, action.isGlobal, project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(backendReplay))
    }
  }

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    // withCloseSession runs the block before closing, so the update and finish descriptors land in
    // the session that is being closed.
    withCloseSession(decodeString(-1193679370, 1193685375, 133572289217430L.toInt()) + CommandProcessor.getInstance().currentCommandName) { session ->
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorUpdate(decodeString(-65921040, 65899667, 17639364770201L.toInt()) + commandName, getGroupId(session, commandGroupId, isTransparent), project.getOrCreateRdProjectId())))
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())))
    }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    // isBackendFirstUndoSupported returns false, so every call stops here as the code stands.
    if (!isBackendFirstUndoSupported()) return
    if (undoManager().isFrontendRequestProcessing) return
    val textControlId = (editor as? TextEditor)?.editor?.let { it.getTextControlId() }
    // A null editor gives a null id and the call goes on as an undo not tied to an editor. A
    // non-null editor that is not a TextEditor, or that has no text control id, ends the call.
    val didNotProvideFileEditor = editor != null && textControlId == null
    if (didNotProvideFileEditor) return

    val projectId = project.getOrCreateRdProjectId()
    // Start and finish are pushed inside a fresh session. The following withCloseSession, with an
    // empty block, then closes that session on each client whose engine still has it open.
    withStartSession(decodeString(1731169083, -1731167979, 25264728812888L.toInt())) { session ->
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart("", RdUndoGroupId(textControlId, isUndo), projectId)))
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))
    }
    withCloseSession(decodeString(1731169082, 1731191599, 25264728812888L.toInt())) { }
  }

  override fun commandMergerFlushed(project: Project?) {
  }

  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = undoManager().getFileId(session, docRef)

  /**
   * Order matters: transparency overrides any group object, and the identity checks for the edit
   * and delete constants run before the generic type checks. For example, isTransparent true with
   * commandGroupId "x" yields RdTrnspGroupId, not RdStringGroupId.
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    return when {
      isTransparent -> RdTrnspGroupId()
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      // DocCommandGroupId values are deliberately mapped to no group id here, ahead of the
      // Document branch.
      commandGroupId is DocCommandGroupId -> null
      commandGroupId is String -> RdStringGroupId(commandGroupId)
      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> getDocumentGroupId(session, commandGroupId)
      else -> null
    }
  }

  /**
   * Returns null when the document has no backing file or when the file cannot be bound for this
   * session.
   */
  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    val vfsId = file.bind(session) ?: return null
    return RdDocGroupId(vfsId)
  }

  /**
   * The label passed on is name combined with the client id, so each remote client gets a
   * distinctly named accumulating session.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(isStart = true) { session ->
      val clientId = session.clientId
      val modifiedName = decodeString(-72353653, 72382006, 58694950706912L.toInt()) + name + decodeString(-72353654, 72352569, 58694950706912L.toInt()) + clientId
      // UNDISPATCHED runs the body at once in the caller's thread, up to its first suspension
      // point, instead of queueing it on the EDT dispatcher.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), start = CoroutineStart.UNDISPATCHED) {
        val patchEngine = session.getEngine()
        // isStart bypassed the readiness check, so this call is what gives the engine the current
        // session that later callbacks rely on.
        val openAccumulatingSessionToken = patchEngine.openAccumulatingSession(true, modifiedName, ChangeReason.UNDO_SPY_COMMAND, CommandProcessor.getInstance().currentCommand?.javaClass, session)
        block(session)
        val lifetimeDefinition = LifetimeDefinition()
        try {
          // Global markup suppression, labelled with modifiedName, lasts until the accumulating
          // session completes.
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(lifetimeDefinition.lifetime, modifiedName)
          openAccumulatingSessionToken.session.awaitCompleted()
        }
        finally {
          // Terminating in finally ends the suppression even when awaiting fails or the coroutine
          // is cancelled.
          lifetimeDefinition.terminate()
        }
      }
    }
  }

  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession { session ->
      block(session)
      val patchEngine = session.getEngine()
      // The close label follows the same name-plus-client-id pattern that withStartSession uses.
      patchEngine.closeCurrentSession(decodeString(1498957668, 1498944862, 78865688453393L.toInt()) + name + decodeString(1498957669, -1498952082, 78865688453393L.toInt()) + session.clientId)
    }
  }

  /**
   * Visits remote sessions only. isStart admits every one of them, while other calls skip clients
   * whose engine has no current session, so events that arrive without a start are silently
   * dropped.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    application.forEachSession(ClientKind.REMOTE) { session ->
      val isReady = isStart || (session.getEngine() as RdPatchEngine).currentSession != null
      if (isReady) {
        block(session)
      }
    }
  }

  /**
   * Pushes into whatever change scope is current on the client's engine, so it relies on a session
   * opened earlier by withStartSession.
   */
  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    val patchEngine = session.getEngine()
    patchEngine.currentChangeScope.pushChange(step)
  }

  private fun isBackendFirstUndoSupported() = false

  /**
   * The cast fails with ClassCastException if the project's UndoManager is not a
   * BackendUndoManager.
   */
  private fun undoManager() = UndoManager.getInstance(project) as BackendUndoManager

  private fun isUndoRedoBackendFirstInProgress() = isBackendFirstUndoSupported() && (undoManager().isUndoInProgress || undoManager().isRedoInProgress)

  companion object {
    // Position key used while unpacking the encoded string table
    private val SEGMENT_KEY = intArrayOf(2, 111, 115, 42, 27, 36, 63)

    // Substitution table indexed by the low byte of an encoded string's first character
    private val DECODE_TABLE = intArrayOf(
      164, 233, 79, 254, 184, 209, 58, 104, 236, 136, 175, 80, 197, 94, 93, 253,
      102, 133, 131, 228, 135, 222, 55, 156, 111, 44, 217, 173, 15, 34, 37, 61,
      178, 105, 67, 82, 91, 52, 251, 160, 230, 192, 95, 31, 30, 92, 245, 154,
      39, 77, 87, 96, 130, 40, 101, 141, 118, 107, 229, 53, 24, 172, 216, 152,
      74, 51, 219, 36, 38, 199, 144, 193, 2, 89, 123, 255, 112, 201, 117, 232,
      224, 60, 161, 179, 120, 20, 202, 242, 147, 85, 21, 6, 158, 198, 206, 22,
      98, 145, 171, 29, 113, 183, 64, 23, 1, 46, 116, 235, 250, 221, 150, 189,
      28, 200, 45, 210, 54, 12, 177, 247, 4, 57, 106, 3, 186, 213, 26, 227,
      149, 59, 139, 90, 109, 56, 11, 167, 88, 99, 170, 185, 49, 83, 48, 207,
      114, 203, 223, 146, 143, 126, 244, 231, 10, 252, 129, 84, 140, 32, 215, 110,
      239, 195, 50, 142, 153, 70, 17, 124, 63, 13, 194, 81, 248, 69, 191, 97,
      208, 121, 162, 138, 137, 243, 27, 240, 226, 166, 108, 73, 181, 214, 66, 100,
      134, 155, 41, 25, 33, 76, 169, 218, 204, 65, 35, 115, 159, 16, 14, 119,
      103, 165, 71, 246, 187, 128, 151, 237, 249, 86, 62, 43, 5, 190, 19, 188,
      148, 241, 42, 176, 125, 234, 78, 132, 7, 18, 196, 238, 220, 122, 163, 180,
      47, 212, 0, 225, 205, 68, 127, 182, 75, 8, 72, 168, 9, 211, 157, 174
    )

    // Indexed by the slot that decodeString computes; it holds 20 entries filled by the init loop.
    private val encodedStrings: Array<String?>
    // Lazy per-slot cache, so each slot is decoded at most once and then returned as an interned
    // string.
    private val decodedStrings: Array<String?>
    private val BACKEND_COMMAND_PREFIX: String

    // Both arrays must be assigned before BACKEND_COMMAND_PREFIX is computed, since decodeString
    // reads both of them.
    init {
      // Two encoded blocks, each a run of length-prefixed segments
      val segments = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var mask = 22
      var segmentLength = 7
      var position = -1
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with mask combined with SEGMENT_KEY, cycling every 7
          // positions.
          chars[index] = (chars[index].code xor (mask xor SEGMENT_KEY[index % 7])).toChar()
        }
        segments[count++] = String(chars).intern()
        position += segmentLength
        if (position < data.length) {
          // The character right after a segment gives the length of the next segment, which is how
          // the segments chain.
          segmentLength = data[position].code
          continue
        }
        // When the first block runs out, the loop restarts with a new mask and initial length for
        // the second block; it exits after the second block.
        if (secondBlock) break
        secondBlock = true
        data = ""
        segmentLength = 'P'.code
        position = -1
        mask = 94
      }
      encodedStrings = segments
      decodedStrings = arrayOfNulls(20)
      BACKEND_COMMAND_PREFIX = decodeString(2129323038, -2129305952, 32420542464616L.toInt())
    }

    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index xor key xor 0x2665, so distinct argument triples can
      // select the same cached entry.
      val slot = (index xor key xor 0x2665) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = DECODE_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Both starting keys are a byte of seed xor key minus the table offset, wrapped into 0 to
        // 255. For example, a low byte of 10 with an offset of 20 gives -10, then 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The running key is rotated right by 3 within 8 bits and mixed with the just-decoded
            // character. For example, 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            // Odd positions use a separate chain seeded from the second byte, so the two
            // interleaved key streams never mix.
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
