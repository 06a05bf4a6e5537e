// Stand-in for the IDE's IdeEventQueue: dispatches an event to the component it is for, and knows the event being dispatched.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Component

class IdeEventQueue private constructor() {
  @Volatile
  var trueCurrentEvent: AWTEvent? = null
    private set

  fun dispatchEvent(event: AWTEvent) {
    val previous = trueCurrentEvent
    trueCurrentEvent = event
    try {
      (event.source as? Component)?.dispatchEvent(event)
    }
    finally {
      trueCurrentEvent = previous
    }
  }

  companion object {
    private val instance = IdeEventQueue()

    @JvmStatic
    fun getInstance(): IdeEventQueue = instance
  }
}
