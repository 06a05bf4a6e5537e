// Stand-in for the IDE's Lux conversions: AWT geometry, cursors and text rendering hints to the Lux models and back.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

fun LxSize.fromLx(): Dimension = Dimension(width, height)

fun LxRectangle.fromLx(): Rectangle = Rectangle(x, y, width, height)

fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun Point.toLx(): LxPoint = LxPoint(x, y)

/** An AWT text anti-aliasing hint as the Lux model's mode. */
fun Any?.textAntiAliasingHintToLx(): com.jetbrains.rd.ide.model.LxTextAntiAliasing = when (this) {
  java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, null -> com.jetbrains.rd.ide.model.LxTextAntiAliasing.Off
  java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> com.jetbrains.rd.ide.model.LxTextAntiAliasing.Grayscale
  else -> com.jetbrains.rd.ide.model.LxTextAntiAliasing.Subpixel
}

fun com.jetbrains.rd.ide.model.LxTextAntiAliasing.toAwtHint(): Any = when (this) {
  com.jetbrains.rd.ide.model.LxTextAntiAliasing.Off -> java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
  com.jetbrains.rd.ide.model.LxTextAntiAliasing.Grayscale -> java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  com.jetbrains.rd.ide.model.LxTextAntiAliasing.Subpixel -> java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
}

fun Any?.fractionalMetricsEnabled(): Boolean = this == java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON else java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF
