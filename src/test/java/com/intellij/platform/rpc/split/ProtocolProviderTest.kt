package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ProtocolProviderTest {
  @Test
  fun `both providers hand out the protocol they hold`() = runBlocking {
    val server = Protocol()
    val client = Protocol()
    // Each provider must return the very instance it was built with.
    assertSame(server, ServerProtocolProvider(server)())
    assertSame(client, ClientProtocolProvider(client)())
  }
}
