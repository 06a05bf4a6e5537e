package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** What a backend popup shows: the content it starts with, the control the client gets for it, and what runs when it closes. */
abstract class BePopupContentProvider {
  /**
   * Nullable; nothing in this class runs it.
   */
  var finalRunnable: Runnable? = null

  abstract val initialContent: JComponent

  /**
   * The default leaves the settings as they are. Overrides change them in place.
   */
  open fun modifySettings(settings: BePopupSettings) {
  }

  abstract fun createControl(settings: BePopupSettings, lifetime: Lifetime): BeControl
}

/** Content that the client shows as it is drawn on the backend. */
class BeLuxPopupContentProvider(override val initialContent: JComponent) : BePopupContentProvider() {
  /**
   * The control is converted from the backend component in the LUX context, bound to the given
   * lifetime.
   */
  override fun createControl(settings: BePopupSettings, lifetime: Lifetime): BeControl =
    initialContent.toBeModel(TrackOptions(settings.session, conversionContext = BeConversionContext.LUX), lifetime)
}

/** A chooser's items from a list, table or tree, shown on the client as a list of their names. */
class BeListPopupContentProvider<T>(override val initialContent: JComponent) : BePopupContentProvider() {
  var itemChosenCallBack: Consumer<in T>? = null
  var itemsChosenCallBack: Consumer<in MutableSet<out T>>? = null
  var itemChosenRunnable: Runnable? = null
  var itemSelectedCallback: Consumer<in T>? = null
  var namerForFiltering: Function<in T, String>? = null
  var filterAlwaysVisible: Boolean = false
  var autoSelectIfEmpty: Boolean = true
  var shouldScrollToPreselectedValue: Boolean = false
  var font: Font? = null
  var closeOnEnter: Boolean = true
  var autoselectOnMove: Boolean = true

  /** A chooser takes the focus so that the keyboard selects in it. */
  override fun modifySettings(settings: BePopupSettings) {
    // This overrides the settings default of false.
    settings.requestFocus = true
    settings.focusable = true
  }

  /**
   * A JTable gives only column 0 of each row. JTree.getRowCount counts displayed rows, so children
   * of collapsed nodes are left out. A row with no path gives a null item. Any other component
   * gives no items.
   */
  @Suppress("UNCHECKED_CAST")
  private fun items(): List<Any?> = when (val component = initialContent) {
    is JList<*> -> List(component.model.size) { component.model.getElementAt(it) }
    is JTable -> List(component.rowCount) { component.getValueAt(it, 0) }
    is JTree -> List(component.rowCount) { component.getPathForRow(it)?.lastPathComponent }
    else -> emptyList()
  }

  override fun createControl(settings: BePopupSettings, lifetime: Lifetime): BeControl = BeGrid(BeGrid.Orientation.Vertical).apply {
    // The labels are built once from the items present now. A null item passes the unchecked cast,
    // so the namer receives null; with no namer, Kotlin shows "null".
    for (item in items()) {
      @Suppress("UNCHECKED_CAST")
      items.add(label(namerForFiltering?.`fun`(item as T) ?: item.toString()))
    }
  }
}

/** What a balloon shown on a client is set up with. */
class RdBalloonSettings(val content: JComponent) {
  var title: String? = null

  /**
   * Only the title goes into the model; the content does not.
   */
  fun toBeModel(): com.jetbrains.rd.ide.model.BeBalloonSettings = com.jetbrains.rd.ide.model.BeBalloonSettings(title)
}
