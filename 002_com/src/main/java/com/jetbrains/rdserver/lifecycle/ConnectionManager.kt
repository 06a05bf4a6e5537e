package com.jetbrains.rdserver.lifecycle

import java.net.InetSocketAddress

/** Connects the backend to a client listening at an address. */
fun interface ConnectionManager {
  /**
   * Suspends, so callers connect from a coroutine without blocking a thread.
   */
  suspend fun connect(address: InetSocketAddress)
}
