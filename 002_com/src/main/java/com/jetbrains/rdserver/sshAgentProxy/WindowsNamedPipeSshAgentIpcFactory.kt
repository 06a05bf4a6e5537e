package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import com.sun.jna.platform.win32.WinDef.ULONGByReference
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

/** SSH-agent IPC over a Windows named pipe whose key is the pipe's name. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  private val kernel32 get() = Kernel32.INSTANCE

  override fun exists(key: String): Boolean =
    kernel32.WaitNamedPipe(key, 1) || kernel32.GetLastError() != WinError.ERROR_FILE_NOT_FOUND

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID()}"

  override fun create(key: String): SshAgentIpc = NamedPipeAgentIpc(key)

  private inner class NamedPipeAgentIpc(override val key: String) : SshAgentIpc {
    @Volatile
    override var isOpen: Boolean = false
      private set

    @Volatile
    override var requesterProcessInfo = SshRequesterProcessInfo(null, null, null, null)
      private set

    override fun open() {
      // No pipe exists until accept. Opening only lets accept create instances.
      isOpen = true
    }

    override fun accept(): SshAgentIpc.Streams {
      if (!isOpen) throw ClosedChannelException()
      // Each accept creates a new pipe instance, with unlimited instances and 4096-byte buffers in
      // each direction.
      val pipe = kernel32.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX,
                                          WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_READMODE_BYTE or WinBase.PIPE_WAIT,
                                          WinBase.PIPE_UNLIMITED_INSTANCES, 4096, 4096, 0, null)
      if (WinBase.INVALID_HANDLE_VALUE == pipe) throw IOException("Cannot create pipe $key: error ${kernel32.GetLastError()}")
      // ERROR_PIPE_CONNECTED means the client connected between create and connect, which counts
      // as success. A connection that arrives after close is the wake-up one and is dropped.
      if (!kernel32.ConnectNamedPipe(pipe, null) && kernel32.GetLastError() != WinError.ERROR_PIPE_CONNECTED || !isOpen) {
        kernel32.CloseHandle(pipe)
        throw ClosedChannelException()
      }
      val clientPid = ULONGByReference()
      // If the client's pid cannot be read, the previous requester info stays.
      if (kernel32.GetNamedPipeClientProcessId(pipe, clientPid)) {
        val info = ProcessInfoUtil.forCurrentOs.get(clientPid.value.toLong())
        requesterProcessInfo = SshRequesterProcessInfo(info.pid, info.executable?.toString(), info.commandLine, null)
      }
      // Closing the streams closes the pipe handle.
      return SshAgentIpc.Streams(PipeInputStream(pipe), PipeOutputStream(pipe)) { kernel32.CloseHandle(pipe) }
    }

    override fun close() {
      if (!isOpen) return
      // Cleared before the wake-up connect, so the woken accept sees it and throws
      // ClosedChannelException.
      isOpen = false
      // wakes a thread waiting in ConnectNamedPipe
      kernel32.CreateFile(key, WinNT.GENERIC_READ, 0, null, WinNT.OPEN_EXISTING, 0, null)
        ?.takeIf { it != WinBase.INVALID_HANDLE_VALUE }?.let { kernel32.CloseHandle(it) }
    }

    // A named pipe leaves nothing behind to remove.
    override fun cleanup() {
    }
  }

  private inner class PipeInputStream(private val pipe: WinNT.HANDLE) : InputStream() {
    /**
     * The byte is masked to 0..255 so that 0xFF is not taken for -1.
     */
    override fun read(): Int = ByteArray(1).let { if (read(it, 0, 1) < 0) -1 else it[0].toInt() and 0xff }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
      if (len == 0) return 0
      val buffer = ByteArray(len)
      val count = IntByReference()
      // A failed read and a zero-byte read both count as end of stream.
      if (!kernel32.ReadFile(pipe, buffer, len, count, null) || count.value == 0) return -1
      System.arraycopy(buffer, 0, b, off, count.value)
      return count.value
    }
  }

  private inner class PipeOutputStream(private val pipe: WinNT.HANDLE) : OutputStream() {
    override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

    override fun write(b: ByteArray, off: Int, len: Int) {
      val count = IntByReference()
      if (!kernel32.WriteFile(pipe, b.copyOfRange(off, off + len), len, count, null)) {
        throw IOException("Cannot write to pipe: error ${kernel32.GetLastError()}")
      }
    }
  }
}
