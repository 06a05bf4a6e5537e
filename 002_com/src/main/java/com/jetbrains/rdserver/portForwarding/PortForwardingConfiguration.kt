package com.jetbrains.rdserver.portForwarding

/**
 * Port 0 is excluded, since it asks the system for any free port.
 */
object PortForwardingConfiguration {
  /** The TCP port numbers that may be forwarded or exposed. */
  val validPortsRange: IntRange = 1..65535
}
