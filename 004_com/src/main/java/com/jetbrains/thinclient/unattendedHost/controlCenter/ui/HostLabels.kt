package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import java.awt.Color
import javax.swing.Icon
import javax.swing.JLabel

/** The host label's icon. */
open class IconLabel(icon: Icon?) : JLabel(icon)

/** The host's name in the toolbar. */
open class HostLabel : JLabel()

/** The connection's status: a coloured mark, with the message as its tooltip; nothing while all is well. */
open class StatusLabel : JLabel() {
  fun updateStatus(kind: MetricsStatus, message: String?) {
    // A normal status shows no mark.
    text = if (kind == MetricsStatus.NORMAL) "" else "●"
    // Danger is red; every other status that is not normal is orange.
    foreground = if (kind == MetricsStatus.DANGER) Color.RED else Color.ORANGE
    toolTipText = message
  }
}
