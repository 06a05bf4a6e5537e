package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import java.awt.Component
import javax.swing.JComboBox
import javax.swing.JLabel

/** Where a converted component is shown on the client. */
enum class BeConversionContext { LUX, POPUP, TREE_GRID, SCROLL_PANE }

/** How a component is converted for a client: whether changes of the model flow back into the component, and where it is shown. */
class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext = BeConversionContext.POPUP,
) {
  /** Whether changes of the component flow into the model. */
  var componentChangeTrack: Boolean = modelChangeTrack

  /** Run around each change that the model makes to the component. */
  var beforeModelChange: (() -> Unit)? = null
  var afterModelChange: (() -> Unit)? = null

  /** The component that the model's changes go to, when it is not the converted one. */
  var modelChangeComponentProvider: (() -> Component?)? = null
}

/** Turns a Swing component of type [T] into the control that the client shows for it, kept in step while the lifetime lasts. */
interface RdConverter<T : Component> {
  /**
   * What the conversion binds lasts only as long as the lifetime.
   */
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/**
 * The client's control for this component: its converter's for a combo box or a new-item popup panel, else a label for a label, a
 * grid of its children's controls for a container. A converter is made only when such a component is converted.
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  // A label with no text shows an empty string.
  @Suppress("UNCHECKED_CAST")
  when (this) {
    is JComboBox<*> -> return JComboBoxConverter<Any?>().convert(this as JComboBox<Any?>, trackOptions, lifetime)
    is NewItemSimplePopupPanel -> return NewItemSimplePopupPanelConverter().convert(this, trackOptions, lifetime)
    is JLabel -> return BeLabel(Property(text ?: ""))
  }
  // Any other component becomes a vertical grid of its children, in order. A component that is not
  // a container gives an empty grid.
  return BeGrid(BeGrid.Orientation.Vertical).also { grid ->
    (this as? java.awt.Container)?.components?.forEach { grid.items.add(it.toBeModel(trackOptions, lifetime)) }
  }
}
