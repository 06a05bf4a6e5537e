package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/**
 * Labels are the only mark: an unlabelled TCP port, or any non-TCP port, is not reported as
 * non-user.
 */
object ForwardedPortUtil {
  /** A TCP port that the IDE forwards for its own use (a debugger's, say) carries the labels of its owner; the user's ports carry none. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    port.configuration is PortConfiguration.TcpForwarding && port.labels.isNotEmpty()
}
