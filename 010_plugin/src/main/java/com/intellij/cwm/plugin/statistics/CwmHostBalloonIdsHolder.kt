/*
 * Lists the string value of every CWMHostNotifications.DisplayId entry as the balloon ids.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  /**
   * Follows enum declaration order, so new DisplayId entries are included automatically.
   */
  override fun getBalloonIds(): List<String> =
    CWMHostNotifications.DisplayId.values().map { it.value }
}
