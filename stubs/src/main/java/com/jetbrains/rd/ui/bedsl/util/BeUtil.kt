// Stand-in for the IDE's BeUtil: a balloon's preferred position as its model, and unscaled sizes.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BeBalloonPosition

object BeUtil {
  /** A size in the host's scaled pixels as the client's unscaled ones. */
  fun descale(value: Int): Int = (value / com.intellij.util.ui.JBUI.scale(1f)).toInt()

  fun toBePosition(position: Balloon.Position?): BeBalloonPosition? = when (position) {
    Balloon.Position.below -> BeBalloonPosition.Below
    Balloon.Position.above -> BeBalloonPosition.Above
    Balloon.Position.atLeft -> BeBalloonPosition.AtLeft
    Balloon.Position.atRight -> BeBalloonPosition.AtRight
    null -> null
  }
}
