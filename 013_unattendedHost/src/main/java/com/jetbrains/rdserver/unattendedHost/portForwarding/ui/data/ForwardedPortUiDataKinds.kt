package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A host port forwarded to the client: the target is the host's port, the counterpart the client's. */
class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override fun getName(): String = nameProperty.value
  override fun getTargetPortPrefix(): String = "Host"
  override fun getTargetPortValueProperty(): IProperty<String> = remotePortValueProperty
  override fun getCounterpartPortPrefix(): String = "Client"
  override fun getCounterpartPortValueProperty(): IProperty<String> = localPortValueProperty
  override fun isReadOnly(): Boolean = isReadOnlyProperty.value
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(remotePortValueProperty.value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(localPortValueProperty.value)

  override fun onReset(forwardedPort: ForwardedPort) {
    localPortValueProperty.set(forwardedPort.counterpartPortNumber.toString())
  }
}

/** A client port forwarded to the host: the target is the client's port, the counterpart the host's. */
class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override fun getName(): String = nameProperty.value
  override fun getTargetPortPrefix(): String = "Client"
  override fun getTargetPortValueProperty(): IProperty<String> = localPortValueProperty
  override fun getCounterpartPortPrefix(): String = "Host"
  override fun getCounterpartPortValueProperty(): IProperty<String> = remotePortValueProperty
  override fun isReadOnly(): Boolean = isReadOnlyProperty.value
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(localPortValueProperty.value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(remotePortValueProperty.value)

  override fun onReset(forwardedPort: ForwardedPort) {
    remotePortValueProperty.set(forwardedPort.counterpartPortNumber.toString())
  }
}

/** A host port exposed at a URL: the target is the host's port, the counterpart the URL. */
class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override fun getName(): String = nameProperty.value
  override fun getTargetPortPrefix(): String = "Host"
  override fun getTargetPortValueProperty(): IProperty<String> = remotePortValueProperty
  override fun getCounterpartPortPrefix(): String = "URL"
  override fun getCounterpartPortValueProperty(): IProperty<String> = localPortValueProperty
  override fun isReadOnly(): Boolean = true
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(remotePortValueProperty.value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = null

  override fun onReset(forwardedPort: ForwardedPort) {
  }
}
