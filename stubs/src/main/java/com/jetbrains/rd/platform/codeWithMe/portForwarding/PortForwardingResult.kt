// Stand-in for the IDE's port-forwarding result: success with the port, or one of the errors with its message.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult()

  data class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")

  data class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would forward it in a cycle")

  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is outside $validRange")

  data class DeclinedByUsers(val portNumber: Int) : Error("Forwarding of port $portNumber was declined")
}
