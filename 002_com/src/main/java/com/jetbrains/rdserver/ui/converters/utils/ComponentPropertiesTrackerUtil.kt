package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted control in step with the Swing component's properties while a lifetime lasts. */
object ComponentPropertiesTrackerUtil {
  /** Visibility, enabled state and tooltip, from now on. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    fun update() {
      control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
      control.enabled.set(component.isEnabled)
      control.tooltip.set(component.toolTipText)
    }
    // The control gets the current values even when changes are not tracked.
    update()
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { update() }
    // Showing and hiding come as component events, not property changes, so they need a listener
    // of their own.
    val visibilityListener = object : ComponentAdapter() {
      override fun componentShown(e: ComponentEvent) = update()
      override fun componentHidden(e: ComponentEvent) = update()
    }
    // Listeners are added only if the lifetime is still alive, and removed when it ends.
    lifetime.bracketIfAlive({
      component.addPropertyChangeListener(listener)
      component.addComponentListener(visibilityListener)
    }, {
      component.removePropertyChangeListener(listener)
      component.removeComponentListener(visibilityListener)
    })
  }

  /** Calls [handler] with the client property [name] of the component now and on each change. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    // Listening by name leaves other properties out.
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }
}
