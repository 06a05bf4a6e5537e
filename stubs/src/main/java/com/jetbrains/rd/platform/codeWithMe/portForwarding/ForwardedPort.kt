// Stand-in for the IDE's forwarded port: its number on the host, its counterpart on the client, its configuration, labels and presentation.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int
  val configuration: PortConfiguration
  val labels: Set<String>
  val presentation: PortPresentation
}

class PortPresentation(
  var name: String? = null,
  var description: String? = null,
  var icon: Icon? = null,
  var tooltip: String? = null,
)

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : Exception(message)

/** A port that the client suggests forwarding. */
interface Suggestion {
  fun getSuggestedHostPort(): Int
}
