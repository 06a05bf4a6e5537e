// Stand-in for the IDE's request executor: requests that a session submits for the backend, queued in order; with no backend here, they wait in the queue.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

abstract class FrontendSimpleRequest {
  abstract fun createModel(): RdRequest
  abstract fun debugDescription(): String
}

class FrontendAsyncRequestExecutor private constructor() {
  val submitted = ConcurrentLinkedQueue<RdRequest>()

  /** The id of the last request queued, -1 before the first. */
  @Volatile
  var lastQueuedRequest: Long = -1L
    private set

  @Synchronized
  fun submitRequest(request: FrontendSimpleRequest) {
    submitted.add(request.createModel())
    lastQueuedRequest++
  }

  companion object {
    private val executors = ConcurrentHashMap<ClientAppSession, FrontendAsyncRequestExecutor>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = executors.computeIfAbsent(session) { FrontendAsyncRequestExecutor() }
  }
}
