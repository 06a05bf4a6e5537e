// Stand-in for the IDE's tool-window extraction: how a tool window reaches remote clients, the extension that sets it per tool window, and factories of view-model tool windows.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory

enum class ToolWindowExtractorMode {
  DISABLE, MIRROR, FALLBACK, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  val isUnsupported: Boolean
    get() = this == UNSUPPORTED
}

class ToolWindowExtractorEP {
  var id: String = ""
  var mode: ToolWindowExtractorMode = ToolWindowExtractorMode.UNSUPPORTED

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName.create("com.intellij.toolWindowExtractorMode")
  }
}

/** A factory of a tool window built from a view model, which each client renders itself. */
interface ViewModelToolWindowFactory : ToolWindowFactory {
  /** The mode this factory asks for; null leaves it to the default for view-model tool windows. */
  val mode: ToolWindowExtractorMode?
    get() = null
}
