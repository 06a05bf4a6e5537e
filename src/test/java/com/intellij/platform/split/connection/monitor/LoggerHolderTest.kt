package com.intellij.platform.split.connection.monitor

import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class LoggerHolderTest {
  @Test
  fun givesOneLogger() {
    // Repeated calls must return one shared logger.
    assertSame(getLogger(), getLogger())
  }
}
