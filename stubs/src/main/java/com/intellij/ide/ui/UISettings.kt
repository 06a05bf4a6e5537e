// Stand-in for the IDE's UI settings: whether help tooltips are on; the anti-aliasing and fractional-metrics hints of the UI and the editor, from the desktop's font hints.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic
import java.awt.RenderingHints
import java.awt.Toolkit

class UISettings {
  companion object {
    @JvmStatic
    fun getEditorFractionalMetricsHint(): Any = fractionalMetricsHint()

    /** Whether help tooltips are on: the ide.helptooltip.enabled property, on by default. */
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helptooltip.enabled")?.toBoolean() ?: true

    internal fun fractionalMetricsHint(): Any =
      if (System.getProperty("idea.fractional.metrics").toBoolean()) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}

enum class AntialiasingType {
  GREYSCALE, SUBPIXEL, OFF;

  /**
   * inEditor is ignored here; the IDE keeps separate anti-aliasing settings for the editor and the
   * rest of the UI.
   */
  companion object {
    /** The desktop's text anti-aliasing hint, for the editor or the rest of the UI alike. */
    @JvmStatic
    fun getKeyForCurrentScope(inEditor: Boolean): Any =
      (Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints") as? Map<*, *>)?.get(RenderingHints.KEY_TEXT_ANTIALIASING)
      ?: RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  }
}

/** Told when the look and feel changes. */
fun interface LafManagerListener {
  fun lookAndFeelChanged(source: Any)

  companion object {
    @JvmField
    val TOPIC: Topic<LafManagerListener> = Topic(LafManagerListener::class.java)
  }
}
