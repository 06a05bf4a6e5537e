/*
 * Builds the remote popup-menu model for an intention list in a client project session, and
 * answers the client's execute, preview and submenu-expand requests against it. createModel
 * converts cached intentions into model items. Each item gets a fresh id from idCounter, recorded
 * in actionsById, and top-level items are also recorded in itemsById. It then wires the model's
 * handlers, which resolve the client's ids through those maps, so items must be converted before
 * any request arrives. Execution runs the chosen action on the editor's PSI file in a
 * non-cancellable section. Preview runs in a read action with documents committed, and submenus
 * are built only when an item is expanded.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

@Suppress("UnstableApiUsage")
internal class AltEnterMenu(
  private val session: ClientProjectSession,
  private val editor: Editor,
) {
  /**
   * Holds only top-level entries from CachedIntentions, keeping their option actions and fix
   * offsets; nested and submenu items never land here, so submenu expansion and preview offsets
   * work only for top-level ids.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * Holds every converted action by id (top-level, nested child or submenu entry); executeItem and
   * previewItem look actions up only through this map.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  /**
   * Items are set and handlers wired before isPrepared becomes true, so the client never sees a
   * prepared model without its items; the lifetime bounds only the submenu-expansion subscription.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(),
      null,
      true,
      true
    )

    // Conversion fills itemsById and actionsById as a side effect, which the handlers below depend
    // on.
    val items = convertItems(cachedIntentions, session)
    model.items.set(RdPopupMenuModelItems(items, 0, 0))

    model.executeItem.setSuspendPreserveClientId { itemLifetime, itemId -> executeItem(itemLifetime, itemId) }
    model.previewItem.setSuspendPreserveClientId { itemLifetime, itemId -> previewItem(itemLifetime, itemId) }
    // Expanding an id that is not a top-level item, such as a nested child's id, is logged and
    // ignored, leaving the request's submenu unset.
    model.expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
      val stringKey = 83140227788435L.toInt()
      val expandedItem = expandRequest.expandedItem
      val intention = itemsById[expandedItem]
      if (intention == null) {
        LOG.debug(decryptString(1749129150 - 5347, 1749129150 + 11647, stringKey) + expandedItem)
        return@viewNotNull
      }
      LOG.debug(decryptString(1749129150 - 5369, 1749129150 + 25248, stringKey) + expandedItem)
      val submenu = RdPopupSubmenuModel(
        null,
        true,
        true
      )
      // Option actions are converted again on every expansion, so expanding the same item twice
      // registers new ids each time; the submenu wires execute but not preview.
      submenu.items.set(RdPopupMenuModelItems(convertItems(intention.optionActions, session), 0, 0))
      submenu.executeItem.setSuspendPreserveClientId { itemLifetime, itemId -> executeItem(itemLifetime, itemId) }
      // Marked prepared before it is published into the request so the client receives a complete
      // submenu.
      submenu.isPrepared.set(true)
      expandRequest.submenu.set(submenu)
    }
    model.isPrepared.set(true)

    return model
  }

  /**
   * Returns true without running anything for an unknown id or a dead lifetime, disposed project
   * or disposed editor; returns false when the action is unusable in dumb mode or no PSI file is
   * found; otherwise returns the result of chooseActionAndInvoke.
   */
  private suspend fun executeItem(lifetime: Lifetime, itemId: Int): Boolean {
    val action = actionsById[itemId] ?: return true

    // Hints are hidden before any check, so even requests that end up doing nothing close open
    // hints.
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive || session.project.isDisposed || editor.isDisposed) {
      return true
    }
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return false
    }
    // Documents are committed first so the action sees PSI matching the editor's current text.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    // The action runs under a UI-interaction token built from it and inside a non-cancellable
    // section, so once started it is not interrupted by cancellation; its current text is used as
    // the title.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession)
      .executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(action)) {
        Cancellation.withNonCancelableSection().use {
          val title = action.text
          ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, title)
        }
      }
  }

  /**
   * Returns null for an unknown id, a dead context, an action unusable in dumb mode, a missing PSI
   * file, or preview info that toRd cannot convert.
   */
  private suspend fun previewItem(lifetime: Lifetime, itemId: Int): RdIntentionPreviewInfo? {
    val action = actionsById[itemId] ?: return null

    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive || session.project.isDisposed || editor.isDisposed ||
        !DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return null
    }

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      val cachedAction = itemsById[itemId]
      // Only top-level items have a cached fix offset; submenu and child actions fall back to -1.
      val fixOffset = if (cachedAction != null) cachedAction.fixOffset else -1
      val previewInfo = IntentionPreviewComputable(session.project, action, file, editor, fixOffset).call()
      val result = previewInfo.toRd()
      // The class name and value of unconvertible preview info are logged only at trace level, so
      // the message is built only when tracing is on.
      if (result == null) {
        if (LOG.isTraceEnabled) {
          val stringKey = 65159726817091L.toInt()
          LOG.trace(decryptString(-777900450 + -(-1195).toChar().code, 777900450 + (-4655).toChar().code, stringKey) +
                    previewInfo::class.java.simpleName +
                    decryptString(-777900450 + -(-1194).toChar().code, 777900450 + (-11491).toChar().code, stringKey) +
                    previewInfo)
        }
      }
      result
    }
  }

  private fun convertItems(
    cachedIntentions: CachedIntentions,
    session: ClientProjectSession,
  ): List<RdPopupMenuModelItem> {
    // Keeps the order of allActions, drops unsupported actions, and takes icon and kind from
    // CachedIntentions for each remaining item.
    return cachedIntentions.allActions
      .filter { isSupported(it.action, session) }
      .map {
        convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session)
      }
  }

  /**
   * Checks run in a fixed order, so an action present in several lists takes the first match; for
   * example, one in both errorFixes and intentions becomes ErrorFix, and one in none becomes
   * Other.
   */
  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    if (cachedIntentions.errorFixes.contains(action)) return RdPopupMenuItemKind.ErrorFix
    if (cachedIntentions.inspectionFixes.contains(action)) return RdPopupMenuItemKind.InspectionFix
    if (cachedIntentions.intentions.contains(action)) return RdPopupMenuItemKind.Intention
    if (cachedIntentions.gutters.contains(action)) return RdPopupMenuItemKind.Gutter
    if (cachedIntentions.notifications.contains(action)) return RdPopupMenuItemKind.Notification
    else return RdPopupMenuItemKind.Other
  }

  /**
   * Delegates are unwrapped so a wrapped PriorityAction still reports its priority; each of the
   * five priorities maps to its same-named model value, and non-priority actions give null.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val action = IntentionActionDelegate.unwrap(intention)
    if (action is PriorityAction) {
      return when (action.priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
    }
    return null
  }

  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    // Each conversion takes a new id from the incrementing counter, so ids are unique among items
    // built through it.
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    val action = item.action
    actionsById[id] = action
    // A top-level item's option actions become its nested children.
    return doConvertItem(action, id, icon, item.optionActions, kind, session)
  }

  /**
   * Only intentions that are also AnActions can have an action id; ActionManager may still return
   * null for unregistered ones.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) ActionManager.getInstance().getId(intention) else null
  }

  /**
   * The controller session keeps every action; any other session has RunInspectionIntention
   * removed, both at top level and in nested lists.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    if (projectSession.isController) {
      return true
    }

    if (action is RunInspectionIntention) {
      return false
    }

    return true
  }

  private fun convertItems(
    intentions: List<IntentionAction>,
    session: ClientProjectSession,
  ): List<RdPopupMenuModelItem> {
    return intentions
      .filter { isSupported(it, session) }
      .map { convertItem(it, emptyList(), session) }
  }

  /**
   * Nested items are always leaves of kind Other; they get an icon only if they are Iconable
   * (queried with flags 0) and are registered only in actionsById.
   */
  private fun convertItem(
    intention: IntentionAction,
    children: List<IntentionAction>,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    actionsById[id] = intention
    return doConvertItem(intention, id, icon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    // Customization properties exist only for CustomizableIntentionAction; other actions send
    // null.
    val rdCustomizableIntentionActionProperties = (intention as? CustomizableIntentionAction)?.let {
      RdCustomizableIntentionActionProperties(
        it.isShowIcon,
        it.isSelectable,
        it.isShowSubmenu,
        it.tooltipText
      )
    }
    val rdIcon = icon?.toModel()
    val text = intention.text.toRichAttributedText()
    // Only the first string form of the action's shortcut set is sent, and the shortcut is null
    // when there is none.
    val shortcut = IntentionActionWithTextCaching.getShortcutSet(intention)?.stringPresentation?.firstOrNull()?.toRichAttributedText()
    val actionId = tryGetActionId(intention)
    val isLeaf = children.isEmpty()
    // Children are converted eagerly and recursively, registering their ids now; the negated leaf
    // flag marks items that carry children.
    val convertItems = convertItems(children, session)
    val priority = getPriority(intention)
    return RdPopupMenuModelItem(
      itemId,
      rdIcon,
      null,
      text,
      shortcut,
      actionId,
      null,
      null,
      false,
      true,
      !isLeaf,
      false,
      convertItems,
      kind,
      priority,
      rdCustomizableIntentionActionProperties
    )
  }

  private companion object {
    /**
     * The seven masks are cycled by character position when pool entries are unmasked.
     */
    private val POOL_MASKS = intArrayOf(6, 4, 18, 76, 22, 81, 58)

    /**
     * The table has 256 entries, indexed by the low byte of an entry's first character; the entry
     * found is subtracted from both key bytes.
     */
    private val KEY_SHIFTS = intArrayOf(
      131, 60, 214, 147, 95, 119, 3, 173, 15, 125, 38, 56, 53, 142, 58, 208,
      24, 128, 19, 216, 61, 161, 135, 123, 121, 54, 102, 65, 252, 5, 4, 87,
      213, 110, 16, 137, 193, 251, 132, 236, 149, 202, 172, 180, 243, 17, 99, 177,
      127, 114, 242, 112, 240, 12, 219, 186, 187, 139, 118, 97, 222, 25, 109, 130,
      108, 144, 205, 45, 31, 101, 64, 94, 182, 151, 49, 70, 111, 190, 197, 35,
      164, 14, 63, 52, 162, 183, 26, 98, 40, 8, 104, 209, 32, 232, 210, 156,
      158, 140, 93, 36, 134, 122, 178, 11, 143, 171, 185, 85, 179, 83, 224, 90,
      160, 89, 43, 225, 79, 82, 39, 166, 71, 9, 78, 249, 231, 227, 59, 21,
      189, 103, 6, 247, 73, 157, 136, 86, 244, 124, 105, 10, 75, 234, 169, 230,
      199, 165, 192, 174, 91, 206, 155, 148, 153, 106, 69, 51, 239, 27, 159, 246,
      146, 120, 212, 228, 28, 248, 198, 200, 255, 68, 188, 1, 175, 152, 254, 194,
      126, 44, 226, 77, 233, 138, 22, 50, 92, 29, 100, 215, 176, 154, 30, 84,
      81, 235, 167, 88, 221, 55, 113, 207, 196, 20, 217, 218, 201, 67, 18, 37,
      0, 2, 223, 241, 80, 204, 115, 191, 13, 203, 229, 145, 245, 133, 181, 41,
      34, 116, 211, 168, 238, 220, 184, 33, 163, 48, 57, 150, 46, 47, 76, 66,
      237, 72, 96, 195, 141, 74, 42, 62, 170, 7, 117, 250, 23, 107, 253, 129
    )

    private val encryptedStrings: Array<String?>
    /**
     * Caches decoded strings by slot, parallel to encryptedStrings, so each slot is decoded at
     * most once.
     */
    private val decryptedStrings = arrayOfNulls<String>(20)

    // Splits the two length-prefixed pool segments into entries, each xor-masked by position.
    init {
      val pool = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var position = -1
      var xorKey = 127
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (xorKey xor POOL_MASKS[i % 7])).toChar()
        }
        pool[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 31
        position = -1
        xorKey = 66
        secondPart = true
      }
      encryptedStrings = pool
    }

    // Decodes a pooled entry with a rolling two-byte key and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is masked to 16 bits and then used directly as an index into the 20-element
      // arrays.
      val slot = (index xor key xor 0xffffec58.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift can go negative, and adding 256 wraps it back into 0..255; for
        // example, a low byte of 10 with shift 60 gives -50, which becomes 206.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by 3 within 8 bits and xored with the decoded character, so every character depends on
        // the previous one of the same parity; for example, 206 rotates to 217 before the xor.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot return the stored string without
        // decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
