package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** The columns of the port-forwarding table, in the order they are shown. */
enum class PortForwardingBackendControlCenterColumns {
  /**
   * This order is the display order, so inserting a column shifts every later one.
   */
  STATUS, NAME, TARGET_PORT_PREFIX_TEXT, TARGET_PORT_VALUE, ARROW_TEXT, COUNTERPART_PORT_PREFIX_TEXT, COUNTERPART_PORT_VALUE
}

/** Where forwarding of a row's port stands. */
sealed class PortForwardingStatus {
  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon = AllIcons.General.InspectionsPause

    /**
     * A null port means none has been chosen yet.
     */
    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "Waiting for a port to forward" else "Waiting for port ${port.targetPortNumber} to be forwarded"
  }

  object Success : PortForwardingStatus()

  class Error(val reason: String) : PortForwardingStatus()
}

/** A row's status and the icon that shows it. */
class PortForwardingStatusProperty {
  val status: Property<PortForwardingStatus> = Property(PortForwardingStatus.Pending)
  /**
   * Both start at Pending. The icon does not follow status, so the two must be set together.
   */
  val icon: Property<Icon> = Property(PortForwardingStatus.Pending.defaultIcon)
}
