package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

/** A new status for the host label: how healthy the connection is, and what to say about it. */
data class StatusLabelUpdate(val kind: MetricsStatus, val message: String?)

/** The host label's action: its presentation carries the status under [STATUS_KEY]. */
class UnattendedHostMenuLabelAction {
  companion object {
    /**
     * Key.create makes a distinct key on every call, so readers and writers must share this one
     * instance.
     */
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
