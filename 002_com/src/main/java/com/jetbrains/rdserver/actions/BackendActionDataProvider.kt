package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot

/** Adds data for an action that a client performs on the backend, from what the client's request has put into [snapshot]. */
interface BackendActionDataProvider {
  /**
   * Called with the request's snapshot; what it adds goes into sink.
   */
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)
}
