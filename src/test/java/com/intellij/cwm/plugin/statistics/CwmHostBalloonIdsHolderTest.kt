package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun listsTheDisplayIdsInOrder() {
    // One id per DisplayId entry, in declaration order.
    assertEquals(CWMHostNotifications.DisplayId.entries.map { it.value }, CwmHostBalloonIdsHolder().getBalloonIds())
  }
}
