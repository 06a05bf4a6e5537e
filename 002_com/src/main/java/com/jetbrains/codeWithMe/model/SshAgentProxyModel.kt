// Protocol model of SSH-agent forwarding's calls: whether the client forwards its agent, and the backend's agent requests it answers.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class SshAgentProxyModel {
  /**
   * Starts false.
   */
  val enabled: Property<Boolean> = Property(false)
  /**
   * Both calls go from the backend to the client, which answers them.
   */
  val requestIdentities: RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> = RdCall()
  val signRequest: RdCall<SignRequestArg, SignRequestResult> = RdCall()
}

/**
 * Created on first access per protocol and reused.
 */
val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class.java, ::SshAgentProxyModel)
