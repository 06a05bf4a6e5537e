// Stand-in for the IDE's ExperimentalUI: tells whether the new UI is on.
package com.intellij.ui

object ExperimentalUI {
  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.isEnabled()
}
