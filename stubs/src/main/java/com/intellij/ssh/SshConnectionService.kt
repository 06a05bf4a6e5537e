// Stand-in for the IDE's SshConnectionService: connects to the user's running ssh-agent through the socket that SSH_AUTH_SOCK names.
package com.intellij.ssh

import com.intellij.openapi.application.ApplicationManager
import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.util.function.Supplier

class SshConnectionService {
  /** The agent's connector and the socket it uses, or null when no agent is running. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.takeIf { SSHAgentConnector.isConnectorAvailable(it) }?.let { SSHAgentConnector(JNAUSocketFactory(), it) to it }
  }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = ApplicationManager.getApplication().getService(SshConnectionService::class.java)
  }
}
