package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * An ssh-agent of our own that holds only the key files added to it, so that the backend sees no other key of the user.
 * The agent is started on first use from the folder that [agentDirectory] names; keys are added with ssh-add, which asks
 * for a passphrase through [askPass] when one is set.
 */
class IsolatedSshAgentConnector private constructor(private val askPass: String?, private val agentDirectory: () -> File) : Connector {
  private val socket by lazy {
    // Each connector gets a fresh temporary folder, so its socket path never clashes with another
    // agent's.
    val path = Files.createTempDirectory("ssh-agent").resolve("agent.sock").toString()
    // -D keeps the agent in the foreground, so this process is the agent itself and destroying it
    // ends the agent; -a binds it to our socket.
    val agent = ProcessBuilder(File(agentDirectory(), "ssh-agent").path, "-D", "-a", path).redirectErrorStream(true).start()
    // The agent is killed when the JVM exits.
    Runtime.getRuntime().addShutdownHook(Thread { agent.destroy() })
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    // Polls every 20 ms for up to 10 seconds and stops early if the agent exits.
    while (!File(path).exists() && agent.isAlive && System.nanoTime() < deadline) Thread.sleep(20)
    // Failure throws IllegalStateException; because the value is lazy and not cached on failure,
    // the next use tries to start the agent again.
    check(File(path).exists()) { "ssh-agent did not start" }
    path
  }

  private val delegate by lazy { SSHAgentConnector(JNAUSocketFactory(), socket) }

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = delegate.isAvailable

  override fun query(buffer: Buffer) = delegate.query(buffer)

  fun clearKeys() {
    AgentProxy(this).removeAllIdentities()
  }

  fun addSshKey(keyFile: File) {
    val command = ProcessBuilder(File(agentDirectory(), "ssh-add").path, keyFile.path).redirectErrorStream(true)
    // ssh-add is pointed at this agent, never at the user's own.
    command.environment()["SSH_AUTH_SOCK"] = socket
    if (askPass != null) {
      command.environment()["SSH_ASKPASS"] = askPass
      // force makes ssh-add ask through the askpass program even when a terminal is attached.
      command.environment()["SSH_ASKPASS_REQUIRE"] = "force"
    }
    val process = command.start()
    // Error output is merged into standard output and read fully before waiting, so a full pipe
    // cannot block ssh-add.
    val output = process.inputStream.bufferedReader().readText()
    // A nonzero exit throws, with ssh-add's output as the message.
    check(process.waitFor() == 0) { output.trim() }
  }

  companion object {
    /** The program that ssh-add runs to ask for a passphrase: the one the environment names, if any. */
    fun createIdeaAskPassSupport(): String? = System.getenv("SSH_ASKPASS")

    fun createConnector(askPass: String?, agentDirectory: () -> File): IsolatedSshAgentConnector = IsolatedSshAgentConnector(askPass, agentDirectory)
  }
}
