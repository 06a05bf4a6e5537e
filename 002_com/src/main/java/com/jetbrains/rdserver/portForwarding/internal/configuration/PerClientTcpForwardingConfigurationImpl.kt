package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

/** What a per-client forwarding asks for: the port it prefers on the other side. */
data class TcpForwardingAttributes(val preferredPortNumber: Int)

/** A host port forwarded to one client's machine. */
class PerClientTcpForwardingConfigurationImpl(val attributes: TcpForwardingAttributes) :
  PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, true)

/** A client's port forwarded back to the host. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: TcpForwardingAttributes) :
  PortConfiguration.TcpForwarding(PortDirectionType.REVERSED, true)
