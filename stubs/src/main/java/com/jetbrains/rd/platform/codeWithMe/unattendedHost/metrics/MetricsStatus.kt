// Stand-in for the IDE's MetricsStatus: how healthy a reported metric is.
package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

enum class MetricsStatus {
  NORMAL, WARNING, DANGER
}
