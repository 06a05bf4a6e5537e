package com.jetbrains.thinclient.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import javax.swing.JComponent

/** Makes the frontend's own component for a local component of a host panel. */
interface LuxFrontendLocalComponentBinder {
  fun accept(component: LxLocalComponent): Boolean

  fun bind(lifetime: Lifetime, component: LxLocalComponent, panel: LuxFrontendPanel): JComponent

  companion object {
    val EP_NAME: ExtensionPointName<LuxFrontendLocalComponentBinder> = ExtensionPointName("com.jetbrains.thinclient.luxFrontendLocalComponentBinder")
  }
}
