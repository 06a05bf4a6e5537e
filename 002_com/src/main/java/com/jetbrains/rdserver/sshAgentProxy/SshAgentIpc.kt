package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** The local end that ssh clients on the backend talk to as their agent: one listening IPC endpoint named by [key]. */
interface SshAgentIpc : Closeable {
  val key: String
  val isOpen: Boolean

  /** The process behind the connection last accepted. */
  val requesterProcessInfo: SshRequesterProcessInfo

  @Throws(IOException::class)
  fun open()

  /** Waits for the next client; throws ClosedChannelException once the endpoint is closed. */
  @Throws(IOException::class)
  fun accept(): Streams

  /** Removes what the endpoint left behind (a socket file). */
  fun cleanup()

  /**
   * Closing closes only the connection. The two streams are not closed one by one.
   */
  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val connection: Closeable) : Closeable {
    override fun close() {
      connection.close()
    }
  }
}

interface SshAgentIpcFactory {
  /**
   * Whether an endpoint with this key is already present.
   */
  fun exists(key: String): Boolean
  fun generateKey(): String
  /**
   * The endpoint is not listening until open is called.
   */
  fun create(key: String): SshAgentIpc
}
