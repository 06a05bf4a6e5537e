// Protocol model of port forwarding between backend and client: a plain holder of its calls and signals.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

class PortForwardingModel {
  /** Asks the client whether the port of this number may be forwarded back to the host. */
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()
  /**
   * A signal carries the URL and gets no answer, unlike the confirmation call above.
   */
  val openUrlInBrowser = Signal<String>()
}

/**
 * Created on first access per protocol and reused afterwards.
 */
val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class.java) { PortForwardingModel() }
