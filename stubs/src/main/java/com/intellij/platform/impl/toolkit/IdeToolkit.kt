// Stand-in for the IDE's toolkit of remote windows: the window it counts as focused, and the last mouse location per window.
package com.intellij.platform.impl.toolkit

import java.awt.Point
import java.awt.Window
import java.awt.event.MouseEvent
import java.util.Collections
import java.util.WeakHashMap

class IdeToolkit private constructor() {
  class KeyboardFocusManagerPeer {
    @Volatile
    var currentFocusedWindow: Window? = null
      private set

    fun setCurrentFocusedWindow(window: Window?) {
      currentFocusedWindow = window
    }
  }

  val keyboardFocusManagerPeer: KeyboardFocusManagerPeer = KeyboardFocusManagerPeer()

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic
    fun getInstance(): IdeToolkit = instance
  }
}

object IdeMouseInfoPeer {
  private val locations = Collections.synchronizedMap(WeakHashMap<Window, Point>())

  @JvmStatic
  fun processMouseEvent(event: MouseEvent, window: Window) {
    locations[window] = event.point
  }

  @JvmStatic
  fun getPointerLocation(window: Window): Point? = locations[window]
}
