// Stand-in for the IDE's popup services: the popup factory's best location for a data context, the dispatcher of stacked popups, and the key of a popup's anchor in an editor.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.ui.awt.RelativePoint
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.util.concurrent.CopyOnWriteArrayList

open class JBPopupFactory {
  /** Below the context component, or below the focused one. */
  fun guessBestPopupLocation(dataContext: DataContext): RelativePoint {
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT.name) as? Component
                    ?: KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    return RelativePoint(component, Point(0, component?.height ?: 0))
  }

  companion object {
    private val instance = JBPopupFactory()

    @JvmStatic
    fun getInstance(): JBPopupFactory = instance
  }
}

class StackingPopupDispatcher private constructor() {
  private val popups = CopyOnWriteArrayList<JBPopup>()

  fun onPopupShown(popup: JBPopup) {
    popups.add(popup)
  }

  fun onPopupHidden(popup: JBPopup) {
    popups.remove(popup)
  }

  companion object {
    private val instance = StackingPopupDispatcher()

    @JvmStatic
    fun getInstance(): StackingPopupDispatcher = instance
  }
}
