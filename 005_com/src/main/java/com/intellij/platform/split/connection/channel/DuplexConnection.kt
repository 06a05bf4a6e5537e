package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.transport.channel.frame.Connection
import com.intellij.platform.split.connection.transport.channel.frame.PayloadFrame
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/** A connection that sends frames and receives them. */
interface DuplexConnection {
  fun start()

  fun send2(frame: Connection)

  suspend fun receive(): PayloadFrame

  /**
   * The handler gets only the frames that filter accepts, and only while lifetime lasts.
   */
  fun onFrame(lifetime: Lifetime, filter: (Connection) -> Boolean, handler: (Connection) -> Unit)

  fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit)

  fun close()
}

class NamedChannel<T>(val name: String, val channel: Channel<T>)

class NamedFlow<T>(val name: String, val flow: MutableSharedFlow<T>)
