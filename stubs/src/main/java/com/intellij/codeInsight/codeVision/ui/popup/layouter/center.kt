// Stand-in for the IDE's Rectangle.center: the point in the middle of a rectangle.
package com.intellij.codeInsight.codeVision.ui.popup.layouter

import java.awt.Point
import java.awt.Rectangle

val Rectangle.center: Point
  get() = Point(x + width / 2, y + height / 2)
