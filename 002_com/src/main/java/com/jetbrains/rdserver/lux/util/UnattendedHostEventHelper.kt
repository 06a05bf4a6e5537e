/*
 * Converts incoming Lx events into AWT events for a target window and dispatches them through the
 * IDE event queue for a client session. convertAndDispatchLxEvent calls convertLxEvent, which
 * picks a fromLx conversion by event kind and, for window events, resolves the referenced window.
 * It then applies side effects by converted event kind before dispatching. Window focus events
 * update the toolkit's keyboard focus peer, mouse events feed the mouse info peer, and input
 * method events may first select the previous character.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

internal object UnattendedHostEventHelper {
  /**
   * Looked up through getInstance on every access rather than stored.
   */
  private val hostService: LuxHostService
    get() = LuxHostService.Companion.getInstance()

  private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

  /**
   * Returns the dispatched event, or null when conversion yields null, in which case nothing is
   * dispatched; refEvent is passed only to mouse conversion.
   */
  fun ClientAppSession.convertAndDispatchLxEvent(lxEvent: LxEvent, w: Window, refEvent: MouseEvent? = null): AWTEvent? {
    val event = convertLxEvent(clientId, lxEvent, w, refEvent) ?: return null

    if (logger.isTraceEnabled) {
      logger.trace("converted $lxEvent into $event")
    }

    if (event is WindowEvent) {
      val focusLog = FocusManagerImpl.FOCUS_REQUESTS_LOG
      if (focusLog.isDebugEnabled) {
        focusLog.debug("Event: $event", null)
      }
      // Runs unless the registry key is set: gained focus records event.window as the focused
      // window, lost focus sets it to null, and other window event ids change nothing.
      if (!Registry.`is`("foldables.remove.awt.focus.workaround")) {
        when (event.id) {
          WindowEvent.WINDOW_GAINED_FOCUS ->
            IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(event.window)
          WindowEvent.WINDOW_LOST_FOCUS ->
            IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
        }
      }
    } else if (event is MouseEvent) {
      @Suppress("UnstableApiUsage")
      IdeMouseInfoPeer.processMouseEvent(event, w)
      if (event.id == MouseEvent.MOUSE_EXITED) {
        // When the pointer leaves w, its peer refreshes the cursor at once.
        val peer = AWTAccessor.getComponentAccessor().getPeer(w) as LuxWindowPeer
        peer.updateCursorImmediately()
      }
    } else if (lxEvent is LxInputMethodEvent) {
      if (lxEvent.selectPreviousCharacter) {
        // Done before dispatch, so the dispatched input method event sees the one-character
        // selection.
        selectPreviousCharacter(event.source)
      }
    }

    IdeEventQueue.getInstance().dispatchEvent(event)
    return event
  }

  /**
   * Selects the character before the caret, e.g. caret at 5 selects 4 to 5; at offset 0, or for
   * any other source type, nothing changes.
   */
  private fun selectPreviousCharacter(editorComponent: Any) {
    if (editorComponent is EditorComponentImpl) {
      val editor = editorComponent.editor
      val caretOffset = editor.getCaretModel().offset
      if (caretOffset > 0) {
        editor.getSelectionModel().setSelection(caretOffset - 1, caretOffset)
      }
    }
    else if (editorComponent is JTextComponent) {
      val caretOffset = editorComponent.caret.dot
      if (caretOffset > 0) {
        editorComponent.select(caretOffset - 1, caretOffset)
      }
    }
  }

  /**
   * Unhandled event kinds throw IllegalStateException through error instead of returning null.
   */
  private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? = when (e) {
    is LxKeyEvent -> e.fromLx(clientId, target)
    is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
    is LxInputMethodEvent -> e.fromLx(clientId, target)
    is LxWindowEvent -> e.fromLx(clientId, target) { ref ->
      when (ref) {
        // This lambda maps the event's window reference to a Window; a null reference stays null.
        null -> null
        is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
        is LxLuxWindowRef -> hostService.getAdapter(ref.id)?.window
        is LxPopupWindowRef -> {
          val app = getApplication()
          val controllerSession = app.controllerSessionOrNull
          val popupWindow = if (controllerSession != null) {
            BackendBeAbstractPopup.getPopupWindow(ref.id, controllerSession)
          }
          else {
            null
          }
          // A missing controller session and a missing popup both end here with a warning and a
          // null window.
          popupWindow ?: run {
            logger.warn("popup with id ${ref.id} not found, skipping event")
            null
          }
        }
        else -> error("Unknown window ref: $ref")
      }
    }
    else -> error("Unknown LxEvent: $e")
  }
}
