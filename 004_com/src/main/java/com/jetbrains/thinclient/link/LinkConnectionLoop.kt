package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionInfo
import java.net.URI
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** A request that the link loop acts on: connect to a URL, or drop the current connection. */
sealed interface LinkRequest

/**
 * Keeps the thin client connected to the host of the latest link: each [LinkRequest] of [requests] is handed to a
 * [ConnectionTrackerCollector]; the loop ends when it is terminated.
 */
class LinkConnectionLoop(val userName: String, private val requests: kotlinx.coroutines.flow.Flow<LinkRequest>) {
  internal val lifetime = LifetimeDefinition()

  fun terminate() {
    lifetime.terminate()
  }

  /** Follows the requests until the loop is terminated. */
  suspend fun run() {
    running.incrementAndGet()
    try {
      coroutineScope {
        lifetime.onTermination { cancel() }
        requests.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, this))
      }
    }
    finally {
      running.decrementAndGet()
    }
  }

  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  object Disconnect : LinkRequest

  class NewConnection(val url: URI) : LinkRequest

  companion object {
    val logger: Logger = logger<LinkConnectionLoop>()

    internal val running = AtomicInteger()
  }
}
