package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.util.Key
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import com.jetbrains.rdserver.ports.PortSpec
import java.net.InetAddress
import java.nio.channels.ServerSocketChannel
import java.security.SecureRandom
import java.util.HexFormat

/**
 * Runs the host in unattended mode: opens the socket that clients join directly and opens the projects they work on.
 */
class UnattendedModeManagerImpl {
  /**
   * Volatile, so a change is seen across threads without locking.
   */
  @Volatile
  var unattendedMode: Boolean = false

  private var details: DirectConnectionDetails? = null

  /**
   * Listens on [host] (every address when null) and a port of [port]; the socket is closed when the application exits.
   */
  @Synchronized
  fun initUnattendedMode(host: InetAddress?, port: PortSpec): DirectConnectionDetails {
    // Later calls return the first details, whatever host and port they pass.
    details?.let { return it }
    val channel = ServerSocketChannel.open()
    val boundPort = try {
      port.bind(channel, host)
    }
    catch (e: Throwable) {
      // Closed when binding fails, so no unbound channel is left open; the error is rethrown.
      channel.close()
      throw e
    }
    // Registered only after a successful bind.
    application.lifetime.onTermination { channel.close() }
    // 32 random bytes give a 64-character hex token.
    val token = ByteArray(32).also { SecureRandom().nextBytes(it) }
    // With no host the details hold the loopback address, although the socket listens on every
    // address.
    return DirectConnectionDetails((host ?: InetAddress.getLoopbackAddress()) to boundPort, HexFormat.of().formatHex(token))
      .also { details = it }
  }

  /**
   * The link that a client joins this host with, once unattended mode is on.
   */
  @Synchronized
  fun remoteDevDirectLink(): String? = details?.let { "tcp://${it.address.first.hostAddress}:${it.address.second}#jt=${it.joinToken}" }

  /**
   * Throws when the project cannot be loaded and opened.
   */
  fun openProject(projectPath: String): Project =
    ProjectManager.getInstance().loadAndOpenProject(projectPath) ?: error("No project folder at $projectPath")

  companion object {
    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String> = Key.create("unattended.host.project.link")

    /**
     * Whether every project is trusted, from the unattended.trust.all.projects system property.
     */
    val shouldTrustAllProjects: Boolean
      get() = toBooleanWithNumerics(System.getProperty("unattended.trust.all.projects")) == true

    /**
     * true/1 and false/0 in any case; anything else, and null, give null.
     */
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = service()
  }
}
