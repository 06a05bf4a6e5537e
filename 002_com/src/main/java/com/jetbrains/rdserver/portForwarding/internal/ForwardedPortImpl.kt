package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

/** A port in the backend's registry; it stops being [valid] once removed. */
class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val counterpartPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  /**
   * Volatile, so a removal on one thread is seen by readers on others.
   */
  @Volatile
  var valid: Boolean = true

  /**
   * Only the configuration's class name is shown, not its attributes.
   */
  override fun toString(): String = "ForwardedPort($targetPortNumber -> $counterpartPortNumber, ${configuration::class.java.simpleName})"

  companion object {
    /** The counterpart is the client-side port the configuration prefers, else the same number. */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl {
      // Both per-client kinds take the preferred number: target 8080 with preference 3000 gives
      // 8080 -> 3000, and any other configuration gives 8080 -> 8080.
      val counterpart = when (configuration) {
        is PerClientTcpForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
        is PerClientTcpReversedForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
        else -> portNumber
      }
      return ForwardedPortImpl(portNumber, counterpart, labels, configuration, presentation)
    }
  }
}
