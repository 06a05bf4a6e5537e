package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent

/** Sends the frontend's Lux input events to the host. */
class LuxEventSynchronizer {
  /** Told of each event sent to the host. */
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }
}
