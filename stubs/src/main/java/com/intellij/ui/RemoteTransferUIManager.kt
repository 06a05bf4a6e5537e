// Stand-in for the IDE's RemoteTransferUIManager: the client properties by which components say how remote clients may show them.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

object RemoteTransferUIManager {
  private const val FORBID_BE_CONTROLIZATION = "remote.forbidBeControlizationInLux"
  private const val WELL_BE_CONTROLIZABLE = "remote.wellBeControlizable"
  private const val PAINTED_QUICKLY = "remote.paintedQuickly"

  @JvmStatic
  fun forbidBeControlizationInLux(component: JComponent) = component.putClientProperty(FORBID_BE_CONTROLIZATION, true)

  @JvmStatic
  fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_BE_CONTROLIZATION) == true

  @JvmStatic
  fun isBeControlizationForbiddenInLux(editor: Editor): Boolean = isBeControlizationForbiddenInLux(editor.contentComponent)

  @JvmStatic
  fun setWellBeControlizable(component: JComponent) = component.putClientProperty(WELL_BE_CONTROLIZABLE, true)

  @JvmStatic
  fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true

  @JvmStatic
  fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}
