package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.annotations.ApiStatus

/**
 * EXPERIMENTAL: API may change in the future.
 *
 * Provides a way to customize behavior of registered project panes.
 */
@ApiStatus.Experimental
interface BackendProjectBePaneCustomizer {

  companion object {
    val EP_NAME: ExtensionPointName<BackendProjectBePaneCustomizer> = ExtensionPointName.create("")
  }

  fun isApplicable(pane: AbstractProjectViewPane): Boolean

  /**
   * Default implementation always returns `null`
   */
  fun getPopupActionGroup(): String? = null

}
