/*
 * Serves an SSH agent endpoint on a local IPC channel (Unix domain socket or Windows named pipe)
 * and answers agent requests by relaying them to a remote SshAgentConnection. start() launches a
 * daemon thread that opens the IPC, signals startup through a deferred, then serves accepted
 * connections one after another. Each connection is read as length-prefixed messages, each
 * dispatched on its first byte and answered with a length-prefixed response. Termination of the
 * lifetime calls close(), and the thread's finally block then closes and cleans up the IPC.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?
) {
  companion object {
    private val logger: Logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once from the operating system; on any other OS the companion's initialization
     * throws, so no instance can be created.
     */
    val ipcFactory: SshAgentIpcFactory =
      when {
        SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
        SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
        else -> error("Unsupported operating system")
      }
  }

  init {
    // Because agentIpc is lazy, close() here creates the IPC through the factory if it was never
    // used before.
    lifetime.onTermination {
      runCatching { close() }.getOrLogException(logger)
    }
  }

  // An existing key is reused only if no IPC with that key exists yet
  val ipcKey: String by lazy {
    // A null ipcKeyToReuse also falls through to a freshly generated key.
    ipcKeyToReuse?.takeIf { !ipcFactory.exists(ipcKeyToReuse) }
    ?: ipcFactory.generateKey()
  }

  private val agentIpc: SshAgentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  @TestOnly
  fun getSshAgentIpc(): SshAgentIpc {
    return agentIpc
  }

  /**
   * Completed normally once the IPC opens, or exceptionally if opening fails; start() awaits it,
   * so it returns only after the open succeeded or rethrows the failure.
   */
  private val agentStarted = CompletableDeferred<Unit>()
  /**
   * Created unstarted so start() controls when forwarding begins; being a daemon, it does not keep
   * the JVM running.
   */
  private val forwardingThread = thread(start = false, isDaemon = true, name = "SshAgentForwarding") {
    try {
      startForwarding()
    } catch (throwable: Throwable) {
      logger.error("Unexpected exception when handling connection requests", throwable)
    }
  }

  private fun startForwarding() {
    try {
      agentIpc.open()
      agentStarted.complete(Unit)

      logger.info("SSH Agent forwarder has started")

      // Checked only between connections, so a session in progress runs until its client
      // disconnects or fails.
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          agentIpc.accept().use { streams ->
            logger.info("Ssh agent ipc accepted connection.")
            try {
              processAcceptedIPC(streams)
            }
            catch (e: ClosedChannelException) {
              throw e
            }
            catch (e: Throwable) {
              logger.error("Unexpected exception in ssh agent ipc session.", e)
            }
          }
        } catch (closedChannelException: ClosedChannelException) {
          // This exception is expected when IPC connection is closing and listening thread is blocked on accept.
          logger.info("Accept in ssh agent ipc with key: ${agentIpc.key} failed due to the channel unregistering:" +
                      " ${closedChannelException.message}")
          break
        }
      }
    }
    catch (ioException: IOException) {
      logger.error("IOException during open of ssh agent ipc", ioException)
      agentStarted.completeExceptionally(ioException)
    }
    catch (e: Throwable) {
      logger.error("Unexpected error in ssh agent forwarding thread", e)
      agentStarted.completeExceptionally(e)
    }
    finally {
      // Runs on normal exit and on failure alike; a close or cleanup error is only logged so that
      // both steps are attempted.
      try {
        agentIpc.close()
      }
      catch (ioException: IOException) {
        logger.error("IOException during close of ssh agent ipc", ioException)
      }

      logger.trace("Closed IPC with key: ${agentIpc.key}")
      try {
        agentIpc.cleanup()
      } catch (t: Throwable) {
        logger.warn("Cleanup of ipc failed: ${t.message}")
      }
    }
  }

  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    DataInputStream(streams.inputStream).use { dataInputStream ->
      DataOutputStream(streams.outputStream).use { dataOutputStream ->
        try {
          while (true) {
            // Re-frame incoming commands from the ssh agent ipc in order to provide whole commands for processing
            val incomingMessageLength = dataInputStream.readInt()
            if (logger.isTraceEnabled) {
              logger.trace("Incoming command length from agent: $incomingMessageLength")
            }
            DataInputStream(dataInputStream.readNBytes(incomingMessageLength).inputStream()).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, dataOutputStream)
            }
          }
        }
        catch (eofException: EOFException) {
          logger.info("Client in ssh agent ipc closed the output stream (EOF)")
        }
        catch (closedChannelEx: ClosedChannelException) {
          logger.info("Client in ssh agent ipc closed the connection gracefully")
          // Rethrown so startForwarding stops accepting.
          throw closedChannelEx
        }
        catch (throwable: Throwable) {
          logger.error("Exception in client session with ssh agent ipc", throwable)
        }
      }
    }
  }

  private fun processIncomingMessage(
    incomingMessageStream: DataInputStream,
    dataOutputStream: DataOutputStream,
  ) {
    // The response is built in memory first so its total length can be written before it.
    val receivedMessage = incomingMessageStream.readByte()
    val responseByteArrayStream = ByteArrayOutputStream()
    val responseStream = DataOutputStream(responseByteArrayStream)

    when (receivedMessage) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) {
          logger.trace("Received SSH_AGENTC_EXTENSION from agent")
        }

        // readUTF expects a 2-byte length followed by modified UTF-8 bytes; every extension is
        // answered with failure.
        val requestedExtension = incomingMessageStream.readUTF()

        if (logger.isTraceEnabled) {
          logger.trace("Requested extension: $requestedExtension")
        }

        responseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) {
          logger.trace("Received SSH_AGENTC_REQUEST_IDENTITIES from agent")
        }

        // A failed lookup is answered as an identities answer with a count of zero, not as an
        // agent failure.
        val identities = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(requesterProcessInfo = agentIpc.requesterProcessInfo))
        }
        catch (ex: Throwable) {
          logger.warn("Failed to get identities from client", ex)
          emptyList<SshKeyIdentity>()
        }

        if (logger.isTraceEnabled) {
          logger.trace("Received identities from client")
        }

        responseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        // Layout is type byte, identity count, then per identity a length-prefixed key blob and
        // comment; one identity with a 51-byte key and 4-byte comment gives 1+4+4+51+4+4 = 68
        // bytes.
        responseStream.writeInt(identities.count())
        for (identity in identities) {
          val (keyByteArray, commentByteArray) = identity
          responseStream.writeInt(keyByteArray.count())
          responseStream.write(keyByteArray)
          responseStream.writeInt(commentByteArray.count())
          responseStream.write(commentByteArray)
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) {
          logger.trace("Received SSH_AGENTC_SIGN_REQUEST from agent")
        }

        // Fields are read in order: length-prefixed key blob, length-prefixed data, then flags as
        // a 32-bit value reinterpreted as unsigned.
        val keyArrayLength = incomingMessageStream.readInt()
        val keyArray = incomingMessageStream.readNBytes(keyArrayLength)

        val bufferArrayLength = incomingMessageStream.readInt()
        val bufferArray = incomingMessageStream.readNBytes(bufferArrayLength)

        val flags = incomingMessageStream.readInt().toUInt()

        // Exceptions from sign are not caught here; they reach processAcceptedIPC, which logs them
        // and ends the session without writing a response.
        val signRequestResult = sshRemoteAgentProxy.sign(
          SignRequestArg(
            sshPubKeyBlob = keyArray,
            data = bufferArray,
            flags = flags,
            requesterProcessInfo = agentIpc.requesterProcessInfo
          )
        )

        if (logger.isTraceEnabled) {
          logger.trace("Received SignRequestResult from client")
        }

        when (signRequestResult) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace("Writing successful signature to agent")
            }

            responseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            responseStream.writeInt(signRequestResult.signature.count())
            responseStream.write(signRequestResult.signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace("Writing sign request failure to agent")
            }

            responseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      else -> if (logger.isTraceEnabled) {
        logger.trace("Unknown message: $receivedMessage")
      }
    }

    val responseArray = responseByteArrayStream.toByteArray()
    dataOutputStream.writeInt(responseArray.count())
    dataOutputStream.write(responseArray)
  }

  suspend fun start() {
    // Guards only against a running thread; starting a thread that has already finished makes
    // Thread.start throw IllegalThreadStateException.
    require(!forwardingThread.isAlive) { "SSH agent forwarder is already started" }
    forwardingThread.start()
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Returns after the timeout even if the thread is still running; a timeout of 0 waits
    // indefinitely.
    forwardingThread.join(timeoutMs)
  }

  val isAlive: Boolean
    get() = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    agentIpc.close()
  }
}
