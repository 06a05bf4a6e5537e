// Stand-in for the IDE's SshLinkConnectionDetails: what a client needs to reach this host over SSH, as link parameters.
package com.intellij.remoteDev.util

class SshLinkConnectionDetails(val idePath: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  fun toParams(): Map<String, String> =
    linkedMapOf("idePath" to idePath, "projectPath" to projectPath, "host" to host, "port" to port.toString(), "user" to user)
}
