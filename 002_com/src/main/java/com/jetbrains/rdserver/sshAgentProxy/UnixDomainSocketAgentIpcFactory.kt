package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path

/** SSH-agent IPC over a Unix-domain socket whose key is the socket file's path. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  /**
   * Each key gets a fresh temporary directory, so every socket path is new.
   */
  override fun generateKey(): String =
    Files.createTempDirectory("ssh-agent").resolve("agent.sock").toString()

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)

  private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
    @Volatile
    private var server: ServerSocketChannel? = null

    override val isOpen: Boolean
      get() = server?.isOpen == true

    // The JDK tells a Unix-domain peer's user, not its process, so the requester stays unknown here.
    override val requesterProcessInfo = SshRequesterProcessInfo(null, null, null, null)

    override fun open() {
      // Binding fails if the socket file already exists, so a stale file has to be removed by
      // cleanup first.
      server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(key))
    }

    override fun accept(): SshAgentIpc.Streams {
      // Blocks until a peer connects. Before open, it throws IllegalStateException.
      val channel = checkNotNull(server) { "IPC $key is not open" }.accept()
      return SshAgentIpc.Streams(Channels.newInputStream(channel), Channels.newOutputStream(channel), channel)
    }

    override fun close() {
      server?.close()
    }

    override fun cleanup() {
      val socket = Path.of(key)
      Files.deleteIfExists(socket)
      // Removes the parent only when it is named like a generated directory, and it must be empty
      // by then.
      socket.parent?.takeIf { it.fileName.toString().startsWith("ssh-agent") }?.let { Files.deleteIfExists(it) }
    }
  }
}
