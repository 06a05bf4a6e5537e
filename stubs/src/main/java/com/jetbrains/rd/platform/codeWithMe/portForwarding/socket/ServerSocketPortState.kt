// Stand-in for the IDE's ServerSocketPortState: whether the server socket of a forwarded port has its port yet.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

sealed class ServerSocketPortState {
  class Assigned(val port: Int) : ServerSocketPortState()

  class FailedToAssign(val reason: String) : ServerSocketPortState()

  object NotAssigned : ServerSocketPortState()
}
