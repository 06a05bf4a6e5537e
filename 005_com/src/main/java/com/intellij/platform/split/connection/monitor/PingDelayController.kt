package com.intellij.platform.split.connection.monitor

import com.intellij.platform.split.connection.property.channel.frames.ConnectResult
import com.intellij.platform.split.connection.property.channel.frames.Connection

/** The frame session of a transport. */
interface PingDelayController {
  fun isOpen(): Boolean

  /**
   * The frame is handed to the session as given, with no check here of isOpen.
   */
  fun send(frame: Connection)

  /**
   * The result type admits only control frames such as ConfirmedFrame, never data or heartbeat
   * frames.
   */
  suspend fun receive(): ConnectResult
}
