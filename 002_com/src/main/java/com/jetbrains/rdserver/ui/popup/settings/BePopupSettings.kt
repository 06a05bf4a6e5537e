package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.Component
import java.awt.Dimension
import javax.swing.Icon
import javax.swing.JComponent

/** What a backend popup shown on a client is set up with, recorded until it is shown and its model is built. */
class BePopupSettings(val session: ClientAppSession) {
  /**
   * Either icon may be null.
   */
  class TitleIcon(val regular: Icon?, val inactive: Icon?)

  var title: String? = null
  var titleIcon: TitleIcon = TitleIcon(null, null)
  var adText: String? = null
  var footer: JComponent? = null
  var leftToolbarComponent: Component? = null
  var rightToolbarComponent: ActiveComponent? = null
  var pinCallback: Processor<in JBPopup>? = null
  var cancelCallback: Computable<Boolean>? = null
  /**
   * The list itself is fixed, but listeners can be added to it, and null entries are allowed.
   */
  val popupListeners: MutableList<JBPopupListener?> = mutableListOf()
  /**
   * Defaults: no focus request, focusable. A provider may change both in modifySettings, as the
   * list provider does.
   */
  var requestFocus: Boolean = false
  var focusable: Boolean = true
  var resizable: Boolean = false
  var movable: Boolean = false
  var modal: Boolean = false
  var cancelKeyEnabled: Boolean = true
  var cancelOnClickOutside: Boolean = true
  var cancelOnWindowDeactivation: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false
  var minimumSize: Dimension? = null
  var size: Dimension? = null
  var owner: Component? = null
  var context: BePopupPositionContext? = null
  var ok: Boolean = false

  private var speedSearchAlwaysShown = false
  private var speedSearchEmptyText: String? = null

  fun setSpeedSearchAlwaysShown(shown: Boolean) {
    speedSearchAlwaysShown = shown
  }

  fun setSpeedSearchEmptyText(text: String?) {
    speedSearchEmptyText = text
  }

  /** The model of [popup] that the client shows: its content's control, title and place, for as long as [lifetime] lasts. */
  fun getBeModel(lifetime: Lifetime, popup: BackendBeAbstractPopup, contentProvider: BePopupContentProvider): BeAbstractPopup =
    BeAbstractPopup(contentProvider.createControl(this, lifetime), title, context)
}
