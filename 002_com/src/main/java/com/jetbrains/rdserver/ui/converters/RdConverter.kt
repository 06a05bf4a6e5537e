package com.jetbrains.rdserver.ui.converters

import com.intellij.idea.PluginRegistry
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import java.awt.Component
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
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** The registered converters' classes by the component class they convert; a converter is made when first needed. */
private val converterClasses: Map<String, String> by lazy {
  PluginRegistry.extensions("com.jetbrains.rdserver.rdConverter").associate { it.getValue("componentClass") to it.getValue("implementation") }
}

private val converters = java.util.concurrent.ConcurrentHashMap<String, RdConverter<Component>>()

/**
 * The client's control for this component: the registered converter of its nearest class, else a label for a label, a grid of its
 * children's controls for a container.
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOfOrNull { converterClasses[it.name] }
    ?.let { converter -> return converters.computeIfAbsent(converter) { PluginRegistry.instantiate(it) }.convert(this, trackOptions, lifetime) }
  if (this is JLabel) return BeLabel(Property(text ?: ""))
  return BeGrid(BeGrid.Orientation.Vertical).also { grid ->
    (this as? java.awt.Container)?.components?.forEach { grid.items.add(it.toBeModel(trackOptions, lifetime)) }
  }
}
