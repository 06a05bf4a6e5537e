package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PingStatusTest {
  @Test
  fun `each ping status maps to its metric status`() {
    // Each ping status maps one to one to the metric status of the same severity.
    assertEquals(MetricsStatus.NORMAL, PingStatus.Companion.Status.Normal.toMetricStatus())
    assertEquals(MetricsStatus.WARNING, PingStatus.Companion.Status.Warning.toMetricStatus())
    assertEquals(MetricsStatus.DANGER, PingStatus.Companion.Status.Danger.toMetricStatus())
  }
}
