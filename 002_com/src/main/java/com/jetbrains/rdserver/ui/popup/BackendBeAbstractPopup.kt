/*
 * Adapts an AbstractPopup so that, outside reflection mode, showing it builds a BeAbstractPopup
 * model from the collected settings instead of running the base class's show logic. Setters and
 * getters read and write BePopupSettings. Each show variant first records a positioning context
 * with trySetContext, where the first context wins, and then calls show(owner). That method
 * creates the model, registers it in the session's activePopups under this instance's popupId, and
 * fires loaded and resize. Removing that entry, whether through dispose or otherwise, runs a
 * handler that clears popupModel, ends the popup lifetime, cancels the popup and runs the final
 * runnable.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * The settings object collects everything callers configure before show reads it. When
 * reflectionHandler is non-null, most overrides defer entirely to AbstractPopup, and the handler
 * is told once the model exists.
 */
open class BackendBeAbstractPopup internal constructor(
  val settings: BePopupSettings,
  var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null,
) : AbstractPopup() {
  /**
   * Holds state shared by all instances: the string tables used by decodeString and the counter
   * that hands out popup ids.
   */
  companion object {
    // Masks applied to each character of a packed string chunk, by position modulo 7.
    private val CHUNK_MASKS = intArrayOf(69, 89, 25, 106, 57, 41, 29)

    // Per-string key offset, selected by the first character of the encrypted string.
    private val KEY_TABLE = intArrayOf(
      85, 235, 246, 214, 112, 169, 29, 185, 213, 141, 241, 114, 186, 25, 158, 18,
      75, 24, 59, 56, 103, 220, 215, 66, 179, 9, 38, 20, 42, 17, 170, 81,
      123, 150, 36, 80, 3, 13, 68, 137, 133, 157, 238, 143, 245, 14, 8, 198,
      240, 230, 162, 28, 244, 40, 254, 72, 21, 218, 32, 100, 171, 124, 139, 101,
      78, 119, 87, 188, 93, 132, 175, 65, 219, 71, 177, 250, 58, 180, 163, 52,
      33, 108, 127, 128, 105, 253, 34, 91, 39, 94, 64, 156, 98, 195, 54, 55,
      90, 30, 35, 74, 187, 234, 226, 10, 31, 26, 227, 145, 50, 201, 202, 73,
      138, 255, 70, 122, 12, 239, 209, 106, 89, 136, 243, 224, 51, 79, 242, 191,
      47, 222, 45, 168, 153, 116, 22, 60, 155, 5, 144, 48, 148, 183, 107, 43,
      160, 247, 207, 67, 200, 96, 167, 174, 152, 92, 181, 16, 97, 111, 84, 134,
      182, 206, 1, 63, 102, 49, 0, 164, 88, 184, 197, 154, 83, 173, 208, 165,
      151, 229, 210, 44, 121, 233, 2, 196, 178, 225, 221, 146, 27, 19, 23, 189,
      53, 57, 82, 231, 77, 161, 172, 109, 104, 126, 216, 115, 199, 6, 249, 211,
      205, 149, 232, 147, 41, 95, 223, 203, 193, 113, 86, 117, 7, 62, 110, 142,
      176, 248, 125, 159, 140, 131, 99, 204, 120, 37, 251, 11, 190, 192, 76, 130,
      236, 118, 212, 135, 166, 15, 4, 61, 194, 237, 69, 217, 252, 129, 228, 46,
    )

    /**
     * Filled by two chained unpackStrings calls; the second starts at the index the first returns,
     * so its chunks follow the first call's chunks with no gap.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(38).also { table ->
      val next = unpackStrings("", 8, 125, table, 0)
      unpackStrings("", 13, 43, table, next)
    }
    /**
     * Lazily filled cache, indexed by the same slot as encodedStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    /**
     * Atomic, so ids stay unique even when popups are built on different threads; the first popup
     * gets id 1.
     */
    private val idCounter = AtomicInteger()

    /**
     * Returns null when nothing is stored under the id or the stored component is not a Window.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? = ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window

    // Splits a blob into length-prefixed chunks (the first length is given) and unmasks each one.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // The next free table index, returned so that a caller can continue filling the same array.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          // The mask index restarts at 0 for each chunk; with key 125 and mask 69, the character
          // is xored with 56.
          chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        pos += length
        // A chunk length that runs past the end of the blob makes substring throw.
        if (pos >= blob.length) return count
        // The character after a chunk holds the next chunk's length as its code; pos++ skips it so
        // it is not copied into the output.
        length = blob[pos].code
        pos++
      }
    }

    // Decrypts and caches one string of the table; even and odd characters use separate rolling keys.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot must fall in 0..37, or the array access throws; arguments must reproduce the slot
      // index once xored together.
      val slot = (index xor seed xor 0x6c0f) and 0xffff
      // On a cache hit the key and seed arguments are ignored, so only the first call for a slot
      // actually decrypts.
      decodedStrings[slot]?.let { return it }
      // Throws if the slot was never filled by unpackStrings.
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encrypted character selects the shift, so each string carries
      // its own offset.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // The even key comes from the low byte of key xor seed, minus the shift, wrapped into
      // 0..255; a byte of 10 with a shift of 85 gives -75, then 181.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // The odd key uses the second byte of key xor seed, wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3, then mixes in the just-decoded character, so each
          // character depends on the previous one of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * The key in activePopups, and the fallback window id when the model has no dataId.
   */
  private val popupId: Int = idCounter.incrementAndGet()
  private var isShown: Boolean = false
  /**
   * Set by show and cleared by dispose; isVisible() also requires the model to still be bound.
   */
  private var isVisible: Boolean = false
  /**
   * Guards dispose so its teardown runs only once.
   */
  private var isDisposed: Boolean = false
  /**
   * Null until show; reset to null when the activePopups entry is removed.
   */
  private var popupModel: BeAbstractPopup? = null

  private fun isOriginalWithReflection() = reflectionHandler != null

  init {
    // Runs before any setter, so later setter calls can overwrite what the provider put into
    // settings.
    popupContentProvider.modifySettings(settings)
  }

  override fun setAdText(s: String, alignment: Int) {
    // In reflection mode only the base class is updated, and settings.adText stays untouched.
    if (isOriginalWithReflection()) return super.setAdText(s, alignment)

    settings.adText = s
  }

  override fun addListener(listener: JBPopupListener) {
    // Listeners are kept in both places so that show(owner) can call beforeShown on them from
    // settings.
    super.addListener(listener)
    settings.popupListeners.add(listener)
  }

  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection()) return super.getTitle()

    // A plain CaptionPanel is returned when the title is null or empty; otherwise a TitlePanel
    // carries the text and both icon states.
    var caption = CaptionPanel()
    val title = settings.title?.getText()
    if (!title.isNullOrEmpty()) {
      caption = TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).apply { setText(title) }
    }
    return caption
  }

  override fun setCaption(title: String) {
    // There is no return here, so settings.title is updated in both modes; the setters below
    // follow the same pattern.
    if (isOriginalWithReflection()) super.setCaption(title)

    settings.title = title
  }

  override fun isModalContext(): Boolean {
    if (isOriginalWithReflection()) return super.isModalContext()

    return settings.modal
  }

  override fun setFinalRunnable(finalRunnable: java.lang.Runnable?) {
    if (isOriginalWithReflection()) return super.setFinalRunnable(finalRunnable)

    // Stored on the provider and run by the activePopups removal handler after cancel.
    popupContentProvider.finalRunnable = finalRunnable
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection()) super.setRequestFocus(requestFocus)
    settings.requestFocus = requestFocus
  }

  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection()) super.setMinimumSize(size)
    settings.minimumSize = size
  }

  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection()) super.setSpeedSearchAlwaysShown()
    settings.setSpeedSearchAlwaysShown(true)
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if (isOriginalWithReflection()) super.setSpeedSearchEmptyText(text)
    settings.setSpeedSearchEmptyText(text)
  }

  override fun isVisible(): Boolean {
    if (isOriginalWithReflection()) return super.isVisible()

    val model = popupModel ?: return false
    // False before show, after the entry is removed, or once the model is unbound.
    return isVisible && model.isBound
  }

  override fun isPersistent(): Boolean {
    if (isOriginalWithReflection()) return super.isPersistent()

    // Persistent only when both cancel flags are false; if cancelOnClickOutside is true, the
    // result is false whatever the other flag says.
    return if (settings.cancelOnClickOutside) {
      false
    } else {
      !settings.cancelOnOtherWindowOpen
    }
  }

  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection()) return super.showInCenterOf(aComponent)

    val ownerId = ConverterStorage.getComponentId(aComponent, settings.session)
    // An owner not known to this session's ConverterStorage cannot be referenced by id, so
    // placement falls back to the base class.
    if (ownerId == null) {
      return super.showInCenterOf(aComponent)
    }

    // Centers the owner's anchor on the popup's top-left corner, and only if no earlier context
    // was recorded.
    trySetContext(
      BePopupPositionComponentContext(
        BePopupRelativePoint(
          UIElementId(ownerId.toString()),
          ownerAnchor = BeComponentAnchor.CENTER,
          popupAnchor = BeComponentAnchor.TOP_LEFT,
        )
      )
    )

    show(aComponent)
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection()) return super.showUnderneathOf(aComponent)

    val ownerId = ConverterStorage.getComponentId(aComponent, settings.session)
    if (ownerId == null) {
      return super.showUnderneathOf(aComponent, useAlignment)
    }

    // Places the popup's top-left corner at the owner's bottom-left corner, directly below it.
    trySetContext(
      BePopupPositionComponentContext(
        BePopupRelativePoint(
          ownerId = UIElementId(ownerId.toString()),
          ownerAnchor = BeComponentAnchor.BOTTOM_LEFT,
          popupAnchor = BeComponentAnchor.TOP_LEFT,
        )
      )
    )

    show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection()) return super.show(point)

    // An explicitly set preferred size wins; otherwise the current size is sent to
    // getPointContext.
    val preferredSize = if (content.isPreferredSizeSet) {
      content.preferredSize
    }
    else {
      content.size
    }

    val context = BeBackendContextProvider.getPointContext(settings.session, point, preferredSize)
    // When no point context can be derived, the popup is still shown, with whatever context was
    // set earlier or none.
    if (context != null) {
      trySetContext(context)
    }

    show(point.component)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection()) return super.showInBestPositionFor(dataContext)

    val context = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)

    // A context component that is not the popup's own content and is under direct transfer gets a
    // factory-guessed location, routed through show(RelativePoint).
    if (context != null && context != content && context.isUnderDirectTransfer) {
      val guessed = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
      return show(guessed)
    }

    // Leaves positioning to the data context; the owner passed on may be null, which
    // show(Component?) accepts.
    trySetContext(
      BePopupPositionDataContextContext()
    )

    show(context)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection()) return super.showInBestPositionFor(editor)

    val editorId = BackendEditorHost.textControlIdForSession(editor, settings.session)

    // Without a text control id for this session the popup is never shown, and no model is
    // created.
    if (editorId == null) {
      return
    }

    // An anchor position stored on the editor is converted from visual to logical, keeping line,
    // column and leansForward.
    val visualPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
    if (visualPosition == null) {
      trySetContext(BePopupPositionEditorContext(editorId))
    }
    else {
      val logical = editor.visualToLogicalPosition(visualPosition)
      val anchor = BeEditorAnchor(logical.line, logical.column, logical.leansForward)

      trySetContext(
        BePopupPositionEditorAnchorContext(
          anchor = anchor,
          editorId = editorId,
        )
      )
    }

    show(editor.contentComponent)
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection()) return super.showInScreenCoordinates(owner, point)

    trySetContext(
      BePopupPositionScreenPointContext(
        screenX = point.x,
        screenY = point.y,
      )
    )

    show(owner)
  }

  override fun showInFocusCenter() {
    if (isOriginalWithReflection()) return super.showInFocusCenter()

    trySetContext(BePopupPositionFocusContext())

    // The focused component may be null; the nullable show overload accepts that.
    val focused = WindowManager.getInstance().getFocusedComponent(project)
    show(focused)
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection()) return super.showCenteredInCurrentWindow(project)

    trySetContext(BePopupPositionActiveWindowContext(project.rdProjectId))

    val currentWindow = AbstractPopup.getCurrentWindow(project)
    show(currentWindow)
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection()) return super.showImpl(showOptions)

    val showData = showOptions.build()
    val ownerId = ConverterStorage.getComponentId(showData.owner, settings.session)
    val ownerAnchor = showData.ownerAnchor

    // Without a known owner id or an owner anchor, the popup falls back to raw screen coordinates
    // from the show options.
    if (ownerId == null || ownerAnchor == null) {
      trySetContext(
        BePopupPositionScreenPointContext(
          screenX = showData.getScreenX(),
          screenY = showData.getScreenY(),
        )
      )
    }
    else {
      trySetContext(
        BePopupPositionComponentContext(
          BePopupRelativePoint(
            ownerId = UIElementId(ownerId.toString()),
            ownerAnchor = ownerAnchor.toBeComponentAnchor(),
            popupAnchor = showData.popupAnchor.toBeComponentAnchor(),
          )
        )
      )
    }

    show(showData.owner)
  }

  override fun show(owner: Component) {
    // Delegates to the overload that also accepts a missing owner.
    show(owner as Component?)
  }

  /**
   * Main show path shared by every show variant outside reflection mode.
   */
  internal fun show(owner: Component?) {
    // Null listener entries are skipped.
    settings.popupListeners.forEach { it?.beforeShown(LightweightWindowEvent(this)) }

    // A nested lifetime of the eternal one, terminated only in the removal handler; everything
    // advised with it ends there.
    val popupLifetimeDef = Lifetime.eternal.createNested()
    // The owner must be in settings before getBeModel builds the model from them.
    settings.owner = owner

    popupModel = settings.getBeModel(popupLifetimeDef, this, popupContentProvider)

    // Marks the content with a client property whose key is produced by decodeString.
    content.putClientProperty(decodeString(1632738990 + (-3384).toChar().code, 1632870060 - (-21192).toChar().code, 50600642542954L.toInt()), true)

    // Captured once, so the pumping and removal callbacks below run under the modality state that
    // was current at show time.
    val modalityState = ModalityState.current()

    val session = settings.session

    // A local session skips protocol registration, so nothing here removes the popup
    // automatically.
    if (!session.isLocal) {
      val uiModel = BackendPopupModelHost.getInstance(session).uiModel

      // For a focusable popup on the controller, a window wrapping the owner's window is stored
      // under the model. A CLOSE result then looks it up by the model's dataId, falling back to
      // popupId, and disposes it.
      if (settings.focusable && session.isController){
        ConverterStorage.getInstance(session).storeComponent(BackendPopupWindow(ComponentUtil.getWindow(owner)), popupModel!!, popupLifetimeDef)
        popupModel!!.result.advise(popupLifetimeDef) {
          if (it == DialogResult.CLOSE) {
            val id = popupModel!!.dataId.valueOrNull ?: popupId
            val popupWindow = getPopupWindow(id, session)
            popupWindow?.dispose()
          }
        }
      }

      Logger.getInstance(BackendBeAbstractPopup::class.java).trace("${decodeString(1632738990 + (-3387).toChar().code, 1632738990 + (-2035).toChar().code, 50600642542954L.toInt())}$popupId${decodeString(1632738990 + (-3388).toChar().code, -1632738990 + -(-555).toChar().code, 50600642542954L.toInt())}${session.clientId}")
      // Lets the model's protocol traffic be processed under the captured modality.
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(popupLifetimeDef, popupModel!!, modalityState)

      // Publishing here is what makes the popup active for the session; dispose removes the same
      // key.
      uiModel.activePopups.put(popupId, popupModel!!)

      // Runs when this entry leaves activePopups. popupModel is cleared before cancel, so cancel's
      // result write is skipped. The lifetime ends before cancel, and the final runnable runs
      // last.
      uiModel.activePopups.adviseRemoveItem(popupLifetimeDef, popupId, modalityState) {
        Logger.getInstance(BackendBeAbstractPopup::class.java).trace("${decodeString(-906873330 - -(-31908).toChar().code, -906873330 - -(-32076).toChar().code, 51418441635142L.toInt())}$popupId${decodeString(-906873330 - -(-31905).toChar().code, 906873330 - (-28908).toChar().code, 51418441635142L.toInt())}${session.clientId}")
        setOk(settings.ok)
        this.popupModel = null
        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          Logger.getInstance(BackendBeAbstractPopup::class.java).trace("${decodeString(-620616450 - 13766, 620616450 + (-26890).toChar().code, 139186384503570L.toInt())}${session.clientId}")
          popupLifetimeDef.terminate()
          cancel()
          popupContentProvider.finalRunnable?.run()
        }
      }
    }
    // beforeShow runs only when the session is the controller.
    if (session.isController) {
      beforeShow()
    }

    reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)

    // loaded fires first, then a default-size resize.
    popupModel!!.loaded.fire()

    popupModel!!.resize.fire(BeControlSizes.defaultSize)
    // Marks the content as showing and gives it the owner as foster parent.
    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)

    val window = SwingUtilities.getWindowAncestor(component)
    // Only a JWindow root pane gets the client property that points back to this popup.
    if (window is JWindow) {
      window.rootPane?.putClientProperty(decodeString(1632738990 + (-3377).toChar().code, 1632870060 - (-5408).toChar().code, 50600642542954L.toInt()), this)
    }

    isShown = true
    isVisible = true
  }

  /**
   * Carries the width and height into a custom control size.
   */
  private fun Dimension.toBeControlSize(): BeControlSize = BeControlSizeCustom(width, height)

  /**
   * The first context wins and is never reset here, so a second show on the same instance keeps
   * the first placement.
   */
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if (settings.context != null) return
    settings.context = popupContext
  }

  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection()) super.setSize(size)

    // The size is recorded in both modes; a resize is sent only to a Lux provider, and only after
    // show has created the model.
    settings.size = size

    if (popupContentProvider !is BeLuxPopupContentProvider) return
    val resize = popupModel?.resize ?: return
    val currentSize = settings.size?.toBeControlSize() ?: BeControlSizes.defaultSize
    resize.fire(currentSize)
  }

  override fun getSize(): Dimension {
    // Falls back to the base size, then to the provider content's preferred size.
    return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
  }

  override fun canShow(): Boolean {
    if (isOriginalWithReflection()) return super.canShow()

    return true
  }

  override fun getContent(): JComponent {
    if (isOriginalWithReflection()) return super.getContent()

    return popupContentProvider.initialContent
  }

  override fun getBestPositionFor(dataContext: DataContext): Point {
    if (isOriginalWithReflection()) return super.getBestPositionFor(dataContext)

    // Always the origin (0, 0), since placement comes from the recorded context.
    return Point()
  }

  override fun cancel(e: InputEvent?) {
    // Runs in both modes; once popupModel is null, the result is not written.
    popupModel?.result?.set(DialogResult.CANCEL)
    // The dispatcher is notified only while an application instance exists.
    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  override fun isFocused(): Boolean {
    if (isOriginalWithReflection()) return super.isFocused()

    return false
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection()) super.pack(width, height)

    // The width and height flags are ignored; a default-size resize is requested whenever a model
    // exists.
    popupModel?.resize?.fire(BeControlSizes.defaultSize)
  }

  override fun dispose() {
    // Makes repeated dispose calls no-ops.
    if (isDisposed) return

    // CLOSE is set before cancel writes CANCEL, so the CLOSE advice registered in show can dispose
    // the stored window first.
    popupModel?.result?.set(DialogResult.CLOSE)
    cancel(null)
    isDisposed = true
    UIUtil.markAsShowing(content, false)
    isShown = false
    isVisible = false

    val session = settings.session

    // Removing the entry can trigger the removal handler registered in show.
    if (session.isRemote) {
      val uiModel = BackendPopupModelHost.getInstance(session).uiModel
      uiModel.activePopups.remove(popupId)
    }

    super.dispose()
  }

  /**
   * Hints are ignored.
   */
  override fun setShowHints(show: Boolean) {
  }

  override fun isDisposed(): Boolean {
    if (isOriginalWithReflection()) return super.isDisposed()

    return isDisposed
  }

  override fun isNativePopup(): Boolean {
    if (isOriginalWithReflection()) return super.isNativePopup()

    return false
  }

  override fun moveToFitScreen() {
    // Outside reflection mode, nothing moves, because the position comes from the recorded
    // context.
    if (isOriginalWithReflection()) return super.moveToFitScreen()

  }
}
