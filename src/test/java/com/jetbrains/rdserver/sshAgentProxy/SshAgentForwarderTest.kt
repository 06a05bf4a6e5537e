package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.SocketChannel

class SshAgentForwarderTest {
  private val client = object : SshAgentConnection {
    override fun requestIdentities(arg: RequestIdentitiesArg) = listOf(SshKeyIdentity("key".toByteArray(), "me".toByteArray()))

    override fun sign(arg: SignRequestArg): SignRequestResult =
      if (String(arg.sshPubKeyBlob) == "key") SuccessSignRequestResult(arg.sshPubKeyBlob + arg.data + arg.flags.toByte())
      else FailureSignRequestResult()
  }

  @Test
  fun `agent requests on the socket are answered by the client's agent`() = runBlocking {
    val lifetime = LifetimeDefinition()
    val forwarder = SshAgentForwarder(lifetime, client, null)
    forwarder.start()
    SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
      channel.connect(UnixDomainSocketAddress.of(forwarder.ipcKey))
      val output = DataOutputStream(Channels.newOutputStream(channel))
      val input = DataInputStream(Channels.newInputStream(channel))

      output.writeInt(1); output.writeByte(11)
      assertArrayEquals(bytes { writeByte(12); writeInt(1); writeInt(3); write("key".toByteArray()); writeInt(2); write("me".toByteArray()) },
                        input.readNBytes(input.readInt()))

      val sign = bytes { writeByte(13); writeInt(3); write("key".toByteArray()); writeInt(1); writeByte(7); writeInt(2) }
      output.writeInt(sign.size); output.write(sign)
      assertArrayEquals(bytes { writeByte(14); writeInt(5); write("key".toByteArray()); writeByte(7); writeByte(2) },
                        input.readNBytes(input.readInt()))

      val unknownKey = bytes { writeByte(13); writeInt(1); writeByte('x'.code); writeInt(0); writeInt(0) }
      output.writeInt(unknownKey.size); output.write(unknownKey)
      assertArrayEquals(byteArrayOf(5), input.readNBytes(input.readInt()))

      output.writeInt(1); output.writeByte(99)
      assertEquals(0, input.readInt())
    }
    lifetime.terminate()
    forwarder.waitFor(5000)
    assertEquals(false, forwarder.isAlive)
  }

  @Test
  fun `start fails when the agent socket cannot be opened`() {
    val forwarder = SshAgentForwarder(LifetimeDefinition(), client, "/nonexistent-folder/agent.sock")
    assertThrows<IOException> { runBlocking { withTimeout(5000) { forwarder.start() } } }
  }

  private fun bytes(write: DataOutputStream.() -> Unit): ByteArray =
    java.io.ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()
}
