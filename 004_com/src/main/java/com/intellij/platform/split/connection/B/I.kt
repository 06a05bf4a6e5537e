package com.intellij.platform.split.connection.B

import com.jetbrains.thinclient.connection.ConnectionContext

/** Reads a connection's context for the statistics. */
object I {
  /** The transport that the connection runs over. */
  fun b(context: ConnectionContext): String = context.transport
}
