package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Told when SSH-agent forwarding is switched on or off. */
interface SshAgentForwardingSettingsListener {
  /**
   * The forwarding switch in these settings always passes null for agentPath.
   */
  fun enablementOrAutodetectedChanged(enabled: Boolean, agentPath: String?)

  companion object {
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic(SshAgentForwardingSettingsListener::class.java)
  }
}
