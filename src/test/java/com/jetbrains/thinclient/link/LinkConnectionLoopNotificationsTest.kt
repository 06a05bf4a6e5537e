package com.jetbrains.thinclient.link

import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.thinclient.connection.errors.RemoteDevException
import kotlinx.coroutines.flow.emptyFlow
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class LinkConnectionLoopNotificationsTest {
  @Test
  fun `closing either dialog ends the link loop`() {
    // Each case gets a fresh loop, since each notification ends the loop's lifetime.
    val failed = LinkConnectionLoop("user", emptyFlow())
    failed.notifyRemoteDevFailure(RemoteDevException("the host went away"))
    assertFalse(failed.lifetime.isAlive)

    val replaced = LinkConnectionLoop("user", emptyFlow())
    replaced.notifyOtherControllerConnected()
    assertFalse(replaced.lifetime.isAlive)
  }
}
