// Stand-in for the IDE's HintManager: the hints shown in editors, hidden all at once.
package com.intellij.codeInsight.hint

import java.util.concurrent.CopyOnWriteArrayList

class HintManager private constructor() {
  private val hints = CopyOnWriteArrayList<() -> Unit>()

  /** Registers how to hide a hint that is shown. */
  fun addHint(hide: () -> Unit) {
    hints.add(hide)
  }

  fun hideAllHints() {
    hints.forEach { it() }
    hints.clear()
  }

  companion object {
    private val instance = HintManager()

    @JvmStatic
    fun getInstance(): HintManager = instance
  }
}
