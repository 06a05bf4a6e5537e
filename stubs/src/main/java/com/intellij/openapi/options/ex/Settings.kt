// Stand-in for the IDE's settings dialog helpers: the data key of the open settings, and the component a page shows.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import javax.swing.JComponent

interface Settings {
  companion object {
    @JvmField
    val KEY: DataKey<Settings> = DataKey.create("settings.editor")
  }
}

object ConfigurableCardPanel {
  /** The component that the page makes. */
  @JvmStatic
  fun createConfigurableComponent(configurable: Configurable): JComponent? = configurable.createComponent()
}
