// Stand-in for the IDE's BeUtil: a balloon's preferred position as its model.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BeBalloonPosition

object BeUtil {
  fun toBePosition(position: Balloon.Position?): BeBalloonPosition? = when (position) {
    Balloon.Position.below -> BeBalloonPosition.Below
    Balloon.Position.above -> BeBalloonPosition.Above
    Balloon.Position.atLeft -> BeBalloonPosition.AtLeft
    Balloon.Position.atRight -> BeBalloonPosition.AtRight
    null -> null
  }
}
