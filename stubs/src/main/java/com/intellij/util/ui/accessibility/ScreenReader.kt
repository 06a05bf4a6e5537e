// Stand-in for the IDE's ScreenReader: whether screen-reader support is on (the javax.accessibility.screen_reader_present property).
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = System.getProperty("javax.accessibility.screen_reader_present").toBoolean()
}
