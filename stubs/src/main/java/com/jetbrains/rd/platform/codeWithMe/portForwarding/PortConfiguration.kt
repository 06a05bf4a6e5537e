// Stand-in for the IDE's port configurations: a TCP forwarding (global or per client, direct or reversed) or a URL exposure, and the tests on them.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

abstract class PortConfiguration {
  open class TcpForwarding(val type: PortDirectionType, val isPerClient: Boolean) : PortConfiguration()

  open class UrlExposure(val exposedUrl: String) : PortConfiguration()
}

enum class PortDirectionType { DIRECT, REVERSED }

fun PortConfiguration.isGlobalForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && !isPerClient && type == PortDirectionType.DIRECT

fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && isPerClient && type == PortDirectionType.DIRECT

fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && type == PortDirectionType.REVERSED

fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure
