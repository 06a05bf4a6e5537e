package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import javax.swing.JComponent

/** The Lux inspector: the component chosen in it. */
class LuxInspectorDialog {
  val selectedComponent = AtomicProperty<JComponent?>(null)
}
