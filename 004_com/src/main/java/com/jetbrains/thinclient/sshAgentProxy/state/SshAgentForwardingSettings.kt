package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/**
 * Whether the backend may use the user's SSH agent, the user's last answer in the access dialog, and the agent allowed for the
 * rest of this session (which is then used without asking).
 */
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = false
    set(value) {
      field = value
      // Listeners are called synchronously on every assignment, even when the value is unchanged.
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).enablementOrAutodetectedChanged(value, null)
    }

  var lastDialogAuthState: AuthDialogState? = null

  var currentSessionParams: ConnectionParams? = null

  /**
   * Only the session's allowed agent counts here; the last dialog answer is not used.
   */
  val connectionParams: ConnectionParams?
    get() = currentSessionParams

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = application.getService(SshAgentForwardingSettings::class.java)
  }
}
