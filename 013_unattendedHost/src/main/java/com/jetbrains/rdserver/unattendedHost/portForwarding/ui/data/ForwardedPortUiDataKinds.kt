package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A row whose target port is on one side (the host's when [targetOnHost]) and whose counterpart is on the other. */
abstract class ForwardedSidedPortUiData(
  lifetime: Lifetime,
  forwardedPort: ForwardedPort?,
  private val targetOnHost: Boolean,
  private val targetPrefix: String,
  private val counterpartPrefix: String,
) : ForwardedPortUiData(lifetime, forwardedPort) {
  override fun getName(): String = nameProperty.value
  override fun getTargetPortPrefix(): String = targetPrefix
  /**
   * The host-side value is in the remote property and the client-side value in the local one.
   * targetOnHost picks which one is the target.
   */
  override fun getTargetPortValueProperty(): IProperty<String> = if (targetOnHost) remotePortValueProperty else localPortValueProperty
  override fun getCounterpartPortPrefix(): String = counterpartPrefix
  override fun getCounterpartPortValueProperty(): IProperty<String> = if (targetOnHost) localPortValueProperty else remotePortValueProperty
  override fun isReadOnly(): Boolean = isReadOnlyProperty.value
  /**
   * The URL grid always shows the local side and the text box the remote side.
   */
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl =
    if (targetOnHost) remotePortTextBox else localPortUrl
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl =
    if (targetOnHost) localPortUrl else remotePortTextBox
  /**
   * The port to forward comes from the target side, and the preferred server socket port from the
   * counterpart side.
   */
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(getTargetPortValueProperty().value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(getCounterpartPortValueProperty().value)

  override fun onReset(forwardedPort: ForwardedPort) {
    // Only the counterpart side is filled from the port, so the target side keeps its value.
    getCounterpartPortValueProperty().set(forwardedPort.counterpartPortNumber.toString())
  }
}

/** A host port forwarded to the client. */
class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) :
  ForwardedSidedPortUiData(lifetime, forwardedPort, true, "Host", "Client")

/** A client port forwarded to the host. */
class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) :
  ForwardedSidedPortUiData(lifetime, forwardedPort, false, "Client", "Host")

/** A host port exposed at a URL, which the row shows and does not edit. */
class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) :
  ForwardedSidedPortUiData(lifetime, forwardedPort, true, "Host", "URL") {
  /**
   * An exposed row is always read only and never asks for a server socket port.
   */
  override fun isReadOnly(): Boolean = true
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = null

  /**
   * Empty, so a reset leaves the URL side as it is.
   */
  override fun onReset(forwardedPort: ForwardedPort) {
  }
}
