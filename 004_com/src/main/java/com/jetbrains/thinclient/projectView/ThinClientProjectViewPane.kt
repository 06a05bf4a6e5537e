/*
 * Presents a project-view pane whose tree content comes from a binding object: a
 * ThinClientTreeModel built from that binding is wrapped in an AsyncTreeModel, and createComponent
 * lazily builds the Swing tree over it inside a scroll pane. Keyboard shortcuts, data-context
 * providers, a popup menu and optional drag-and-drop are attached to that tree. Refresh and
 * selection requests go through the async model, so they act on paths after they have been loaded.
 * The tree is published through treeProperty when it is created and cleared on dispose. A private
 * companion resolves the pane's string constants by slot, decoding each one on first use.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.EditSourceOnDoubleClickHandler
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implements ProjectViewPaneWithAsyncSelect so callers can wait on the ActionCallback returned by
 * selectCB instead of the fire-and-forget select.
 */
@Suppress("UnstableApiUsage", "OVERRIDE_DEPRECATION")
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) :
  AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  /**
   * The plain model is kept so invalidate and refresh can be called on it directly, while the tree
   * itself reads only through the async wrapper below.
   */
  private val myTreeModel = ThinClientTreeModel(binding)
  /**
   * The pane is passed as the parent, so the wrapper's lifetime is tied to this pane's disposal.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)

  /**
   * One shared instance: createSelectInTarget returns it, and selectCB falls back to it when
   * selecting by node id fails.
   */
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)
  val model: ThinClientTreeModel
    get() = myTreeModel
  /**
   * Holds the tree only while it exists: set at the end of createComponent's first setup and reset
   * to null in dispose, so observers can react to both events.
   */
  val treeProperty = Property<JTree?>(null)

  /**
   * Id, weight and title all come from binding.model, so the pane's identity and ordering are
   * decided by that model.
   */
  override fun getId(): String = binding.model.id
  override fun getWeight(): Int = binding.model.weight

  override fun getTitle(): String = binding.model.name
  /**
   * Falls back to the generic project tool-window icon when the model carries no icon.
   */
  override fun getIcon(): Icon {
    return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
  }
  /**
   * Each of these view options is reported as unsupported for this pane.
   */
  override fun supportsManualOrder(): Boolean = false
  override fun supportsAbbreviatePackageNames(): Boolean = false
  override fun supportsCompactDirectories(): Boolean = false
  override fun supportsFlattenModules(): Boolean = false
  override fun supportsHideEmptyMiddlePackages(): Boolean = false
  override fun supportsShowExcludedFiles(): Boolean = false
  override fun supportsShowLibraryContents(): Boolean = false
  override fun supportsShowModules(): Boolean = false
  override fun supportsFoldersAlwaysOnTop(): Boolean = false
  override fun supportsSortByType(): Boolean = false
  override fun supportsSortByTime(): Boolean = false
  /**
   * Scroll pane around the tree, created once and returned on every later createComponent call.
   */
  private var myPanel: JComponent? = null
  /**
   * The tree is built only on the first call; later calls reuse it and only re-apply the current
   * look and feel to the existing panel.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      myTree.apply {
        // The tree's component name is the pane id followed by a constant suffix.
        name = id + decryptString(-692605554, -692598986, 692592713)
        // With the root hidden and root handles shown, the root's children appear as top-level
        // rows that can still be expanded.
        isRootVisible = false
        showsRootHandles = true
        TreeUtil.installActions(this)
        ToolTipManager.sharedInstance().registerComponent(this)
        object : EditSourceOnDoubleClickHandler.TreeMouseListener(this) {}.installOn(this)
        // These calls come after myTree is assigned because initTreeHandlers registers shortcuts
        // on tree and enableDnD registers myTree with the DnD manager.
        initTreeHandlers()
        enableDnD()
        TreeUIHelper.getInstance().installTreeSpeedSearch(this)
        // Published only after all setup above, so observers never receive a half-configured tree.
        treeProperty.set(this)

        addMouseListener(object : MouseAdapter() {
          override fun mousePressed(e: MouseEvent?) {
          }
        })
        addTreeSelectionListener(RestoreSelectionListener())
        // The context menu shows the binding's popup action group, registered under a constant
        // place name.
        PopupHandler.installPopupMenu(this, binding.model.popupActionGroup, decryptString(-692605559, -692615129, 692592713))
      }
    }
    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    return myPanel!!
  }

  /**
   * treeProperty is cleared before the base dispose runs, so observers drop the tree before the
   * pane tears it down.
   */
  override fun dispose() {
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Registers two tree-local shortcuts: Escape cancels a pending cut, and Enter navigates to the
   * selection.
   */
  private fun initTreeHandlers() {
    object: DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

      override fun actionPerformed(e: AnActionEvent) {
        // Clearing the cut marker and then invalidating the model makes nodes that were shown as
        // cut render normally again.
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        // Escape is enabled only while a cut is pending, so otherwise it stays free for other
        // handlers.
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

    object: DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

      override fun actionPerformed(e: AnActionEvent) {
        // Navigation IDs come from the event's data context, and focus is moved to the opened
        // target.
        binding.navigate(e.navigatableIDs, requestFocus = true)
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = e.navigatableIDs.isNotEmpty()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }

  /**
   * A single provider object serves delete, copy, cut and paste, so all four act on the same
   * selection.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider
    // Copied into locals because each getter re-reads the tree selection on every access.
    val selectedNodes = selectedNodes
    val selectedFiles = selectedVirtualFiles
    // singleOrNull yields null for zero or several items. For example, with three nodes selected
    // of which two have files, SELECTED_ITEM and VIRTUAL_FILE are null, SELECTED_ITEMS has three
    // entries and VIRTUAL_FILE_ARRAY has two.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes)
    sink.set(CommonDataKeys.VIRTUAL_FILE, selectedFiles.singleOrNull())
    // An empty file array is published as null rather than as an empty array.
    sink.set(CommonDataKeys.VIRTUAL_FILE_ARRAY, selectedFiles.ifEmpty { null })
    // Opening in the right split is always offered; it reuses binding.navigate with preserveState
    // set.
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean = true

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(e.navigatableIDs, requestFocus = true, preserveState = true)
        return true
      }

    }
  }

  /**
   * Only ThinClientProjectViewNode entries with a non-null virtualFile contribute, so this array
   * can be shorter than selectedNodes.
   */
  private val selectedVirtualFiles: Array<VirtualFile>
    get() = selectedNodes.mapNotNull {
      (it as? ThinClientProjectViewNode)?.virtualFile
    }.toTypedArray()

  private val selectedNodes: Array<AbstractTreeNode<*>>
    get() {
      return getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
    }
  /**
   * Drag-and-drop is set up only when all three checks pass: the IDE is not headless, the model
   * allows DnD, and a registry flag is on. Otherwise dragEnabled keeps its default.
   */
  protected open fun enableDnD() {
    if (application.isHeadlessEnvironment || !binding.model.dndEnabled || !Registry.`is`(decryptString(-323023121, 323012928, 322994981))) {
      return
    }
    myTree.dragEnabled = true

    val dndTarget = ThinClientDnDTarget(this)
    val dndSource = ThinClientDnDSource(this)

    val dndManager = DnDManager.getInstance()
    dndManager.registerSource(dndSource, myTree)
    dndManager.registerTarget(dndTarget, myTree)
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * The restoreExpandedPaths flag is ignored; both overloads invalidate the whole model the same
   * way.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback = updateFromRoot()

  fun updateFromRoot(): ActionCallback {
    // Before createComponent there is no tree to update, so the call is rejected. Otherwise DONE
    // is returned at once, while the async model may still be reloading.
    if (myTree == null) return ActionCallback.REJECTED
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  /**
   * This function only updates presentations of existing nodes.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    // Collects every path that is already loaded (allowLoading is false, so nothing new is
    // fetched), then refreshes them with structure set to false.
    myTreeModel.runOrInvokeLater {
      val visited = mutableListOf<TreePath>()
      myAsyncTreeModel.accept( { visited.add(it); TreeVisitor.Action.CONTINUE }, false)
        .onSuccess { myTreeModel.refresh(visited, false) }
    }
  }

  /**
   * The visitor picks out at most one path. If one is found, only that path is refreshed, and
   * structure chooses between a structural and a presentation-only refresh. If none is found,
   * nothing happens.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
        if (it != null) {
          myTreeModel.refresh(listOf(it), structure)
        }
      }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Selection by node id is tried first. A non-node element gives a cancelled promise, which
   * routes to the error branch and the file fallback. With no file either, the callback is
   * rejected.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val result = ActionCallback()
    ((element as? ThinClientProjectViewNode)?.id?.toInt()?.let { select(it, requestFocus) } ?: Promises.cancelledPromise())
      .onSuccess { result.setDone() }
      .onError {
        file?.let {
          selectInTarget.selectIn(myProject, file, requestFocus)
            .onSuccess { result.setDone() }
            .onError { result.setRejected() }
        } ?: result.setRejected()
      }
    return result
  }

  /**
   * Builds a visitor that looks for the given id in binding.model. The debug message is built only
   * when debug logging is enabled.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    LOG.debug {
      decryptString(1255980299, -1255983803, -1255984931) + id +
      decryptString(1255980298, -1255994245, -1255984931) + requestFocus
    }
    return select(visitor, requestFocus)
  }

  /**
   * promiseMakeVisible expands and loads along the way to the visited path. A null path leaves the
   * selection unchanged but still resolves the promise with null, and focus moves only when
   * requestFocus is true.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess { path ->
      if (path == null) return@onSuccess
      TreeUtil.selectPath(tree, path)
      if (requestFocus) tree.requestFocus()
    }
  }

  /**
   * stringPool holds the raw entries and stringCache their decoded forms, both indexed by the same
   * 25 slots.
   */
  private companion object {
    private val stringPool: Array<String?>
    private val stringCache: Array<String?>

    /**
     * The pool is filled in two runs; the second run starts at the count returned by the first, so
     * its entries follow directly after the first run's.
     */
    init {
      val pool = arrayOfNulls<String>(25)
      val count = unpackStrings("", 7, 117, pool, 0)
      unpackStrings("", 4, 96, pool, count)
      stringPool = pool
      stringCache = arrayOfNulls(25)
    }

    // Splits length-prefixed chunks out of the packed data and undoes the first encoding stage
    private fun unpackStrings(data: String, firstLength: Int, key: Int, pool: Array<String?>, start: Int): Int {
      var count = start
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the run's key combined with a per-position key that
          // repeats every 7 characters.
          chars[index] = (chars[index].code xor (key xor poolKey(index))).toChar()
        }
        pool[count++] = String(chars).intern()
        position += length
        if (position >= data.length) return count
        length = data[position].code
      }
    }

    private fun poolKey(position: Int): Int = when (position % 7) {
      0 -> 14
      1 -> 103
      2 -> 58
      3 -> 8
      4 -> 48
      5 -> 127
      else -> 62
    }

    // Resolves an encoded string constant by slot, decoding it once and caching the result
    private fun decryptString(index: Int, seed: Int, mask: Int): String {
      // The slot is the low 16 bits of the index and mask XORed with a fixed constant, and it must
      // fall within the 25 pool slots.
      val slot = (index xor mask xor 0xffff8dc4.toInt()) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringPool[slot]!!.toCharArray()
        // Both starting keys are offset by a value looked up from the low byte of the entry's
        // first character.
        val base = charKey(chars[0].code and 0xff)
        val mixed = seed xor mask
        // The even key starts from the low byte of seed xor mask and the odd key from its second
        // byte, each minus base and wrapped into the range 0 to 255.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // After each character, its key is rotated right by 3 within 8 bits and XORed with the
            // decoded character. For example, 0x10 rotates to 0x02. Each key therefore depends on
            // earlier characters of the same parity, so decoding must run front to back.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot skip decoding and return the same
        // instance.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }

    /**
     * Maps the first character's low byte to a key offset; inputs 0 to 254 have their own entries,
     * and any other value gives 54.
     */
    private fun charKey(first: Int): Int = when (first) {
      0 -> 253; 1 -> 86; 2 -> 198; 3 -> 16; 4 -> 127; 5 -> 61; 6 -> 39; 7 -> 175; 8 -> 77; 9 -> 239
      10 -> 255; 11 -> 140; 12 -> 45; 13 -> 252; 14 -> 166; 15 -> 33; 16 -> 3; 17 -> 158; 18 -> 161; 19 -> 97
      20 -> 207; 21 -> 230; 22 -> 56; 23 -> 248; 24 -> 241; 25 -> 98; 26 -> 204; 27 -> 185; 28 -> 133; 29 -> 22
      30 -> 46; 31 -> 197; 32 -> 51; 33 -> 28; 34 -> 254; 35 -> 13; 36 -> 215; 37 -> 90; 38 -> 243; 39 -> 18
      40 -> 94; 41 -> 193; 42 -> 73; 43 -> 231; 44 -> 6; 45 -> 40; 46 -> 67; 47 -> 37; 48 -> 220; 49 -> 23
      50 -> 149; 51 -> 219; 52 -> 48; 53 -> 222; 54 -> 126; 55 -> 96; 56 -> 32; 57 -> 69; 58 -> 232; 59 -> 66
      60 -> 130; 61 -> 171; 62 -> 246; 63 -> 200; 64 -> 247; 65 -> 213; 66 -> 105; 67 -> 132; 68 -> 25; 69 -> 106
      70 -> 47; 71 -> 240; 72 -> 79; 73 -> 36; 74 -> 141; 75 -> 225; 76 -> 129; 77 -> 30; 78 -> 91; 79 -> 186
      80 -> 1; 81 -> 214; 82 -> 20; 83 -> 217; 84 -> 93; 85 -> 2; 86 -> 59; 87 -> 218; 88 -> 212; 89 -> 169
      90 -> 155; 91 -> 249; 92 -> 176; 93 -> 15; 94 -> 157; 95 -> 104; 96 -> 19; 97 -> 83; 98 -> 189; 99 -> 125
      100 -> 170; 101 -> 202; 102 -> 27; 103 -> 165; 104 -> 10; 105 -> 201; 106 -> 84; 107 -> 101; 108 -> 89; 109 -> 135
      110 -> 21; 111 -> 187; 112 -> 216; 113 -> 78; 114 -> 145; 115 -> 146; 116 -> 162; 117 -> 119; 118 -> 41; 119 -> 137
      120 -> 65; 121 -> 72; 122 -> 71; 123 -> 116; 124 -> 199; 125 -> 181; 126 -> 182; 127 -> 237; 128 -> 168; 129 -> 88
      130 -> 100; 131 -> 11; 132 -> 242; 133 -> 63; 134 -> 82; 135 -> 164; 136 -> 211; 137 -> 111; 138 -> 206; 139 -> 70
      140 -> 234; 141 -> 118; 142 -> 12; 143 -> 153; 144 -> 183; 145 -> 122; 146 -> 172; 147 -> 136; 148 -> 8; 149 -> 163
      150 -> 58; 151 -> 188; 152 -> 191; 153 -> 147; 154 -> 134; 155 -> 179; 156 -> 85; 157 -> 81; 158 -> 251; 159 -> 205
      160 -> 87; 161 -> 7; 162 -> 113; 163 -> 184; 164 -> 195; 165 -> 233; 166 -> 110; 167 -> 31; 168 -> 68; 169 -> 50
      170 -> 223; 171 -> 150; 172 -> 180; 173 -> 75; 174 -> 99; 175 -> 5; 176 -> 208; 177 -> 108; 178 -> 112; 179 -> 192
      180 -> 62; 181 -> 131; 182 -> 238; 183 -> 114; 184 -> 229; 185 -> 128; 186 -> 194; 187 -> 142; 188 -> 42; 189 -> 115
      190 -> 55; 191 -> 103; 192 -> 209; 193 -> 121; 194 -> 4; 195 -> 235; 196 -> 178; 197 -> 34; 198 -> 138; 199 -> 148
      200 -> 60; 201 -> 14; 202 -> 44; 203 -> 53; 204 -> 196; 205 -> 245; 206 -> 0; 207 -> 250; 208 -> 120; 209 -> 17
      210 -> 52; 211 -> 221; 212 -> 102; 213 -> 226; 214 -> 26; 215 -> 80; 216 -> 159; 217 -> 74; 218 -> 109; 219 -> 173
      220 -> 154; 221 -> 167; 222 -> 35; 223 -> 156; 224 -> 139; 225 -> 210; 226 -> 117; 227 -> 123; 228 -> 57; 229 -> 236
      230 -> 144; 231 -> 95; 232 -> 24; 233 -> 107; 234 -> 76; 235 -> 43; 236 -> 151; 237 -> 29; 238 -> 49; 239 -> 177
      240 -> 92; 241 -> 160; 242 -> 227; 243 -> 64; 244 -> 152; 245 -> 38; 246 -> 244; 247 -> 203; 248 -> 190; 249 -> 124
      250 -> 143; 251 -> 174; 252 -> 224; 253 -> 228; 254 -> 9
      else -> 54
    }
  }
}
