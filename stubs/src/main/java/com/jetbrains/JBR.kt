// Stand-in for the IDE's JBR API: font metrics measured through Java2D for a font and a rendering context.
package com.jetbrains

import java.awt.Font
import java.awt.font.FontRenderContext

object JBR {
  class FontMetricsAccessor {
    class Metrics(val font: Font, val context: FontRenderContext)

    fun getMetrics(font: Font, context: FontRenderContext): Metrics = Metrics(font, context)

    fun codePointWidth(metrics: Metrics, codePoint: Int): Float =
      metrics.font.getStringBounds(String(Character.toChars(codePoint)), metrics.context).width.toFloat()
  }

  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = FontMetricsAccessor()
}
