package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IViewableMap
import java.awt.Window
import javax.swing.JWindow

/** Per client: the model of the popups and balloons the client shows; a popup is bound while it is in the model. */
class BackendPopupModelHost private constructor() : Disposable {
  val uiModel: BePopupsModel = BePopupsModel()

  private val lifetime = Lifetime.Eternal.createNested()

  init {
    // isBound follows membership: it is set on add and cleared on removal. For a replaced value,
    // the old one is unbound before the new one is bound.
    uiModel.activePopups.adviseAddRemove(lifetime) { op, _, popup -> popup.isBound = op == AddRemove.Add }
  }

  override fun dispose() {
    // Terminated before clearing, so the cleared popups do not pass through the isBound handler.
    lifetime.terminate()
    uiModel.activePopups.clear()
    uiModel.beBalloons.clear()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.getService(BackendPopupModelHost::class.java)
  }
}

/** The window that stands for a popup that the client shows, owned by the window of the popup's owner. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)

/** Told when a popup that reflects a host popup has been shown on the client. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

fun PopupShowOptionsBuilder.Anchor.toBeComponentAnchor(): BeComponentAnchor = when (this) {
  PopupShowOptionsBuilder.Anchor.TOP_LEFT -> BeComponentAnchor.TOP_LEFT
  PopupShowOptionsBuilder.Anchor.TOP_RIGHT -> BeComponentAnchor.TOP_RIGHT
  PopupShowOptionsBuilder.Anchor.BOTTOM_LEFT -> BeComponentAnchor.BOTTOM_LEFT
  PopupShowOptionsBuilder.Anchor.BOTTOM_RIGHT -> BeComponentAnchor.BOTTOM_RIGHT
  PopupShowOptionsBuilder.Anchor.CENTER -> BeComponentAnchor.CENTER
}

/** Calls [handler] for each entry added and removed while [lifetime] lasts (a replaced value counts as removed, then added). */
fun <K : Any, V : Any> IViewableMap<K, V>.adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
  advise(lifetime) { event ->
    when (event) {
      is IViewableMap.Event.Add -> handler(AddRemove.Add, event.key, event.newValue)
      is IViewableMap.Event.Update -> {
        // Remove comes before add, so the old value is released before the new one is taken.
        handler(AddRemove.Remove, event.key, event.oldValue)
        handler(AddRemove.Add, event.key, event.newValue)
      }
      is IViewableMap.Event.Remove -> handler(AddRemove.Remove, event.key, event.oldValue)
    }
  }
}

/** Calls [handler] once, when [key] leaves the map while [lifetime] lasts; the modality is the one the popup was shown in. */
fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modalityState: ModalityState, handler: () -> Unit) {
  // A nested lifetime lets the handler end its own subscription without ending the caller's
  // lifetime.
  val watch = lifetime.createNested()
  adviseAddRemove(watch) { op, removed, _ ->
    if (op == AddRemove.Remove && removed == key) {
      // Terminated before the handler runs, so the handler is called at most once even if it
      // changes the map.
      watch.terminate()
      handler()
    }
  }
}

