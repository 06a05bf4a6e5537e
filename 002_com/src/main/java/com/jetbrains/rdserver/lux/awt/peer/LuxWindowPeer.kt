package com.jetbrains.rdserver.lux.awt.peer

/** The peer of a window that a client shows through Lux. */
interface LuxWindowPeer {
  /** Sends the window's current cursor to the client now rather than with the next paint. */
  fun updateCursorImmediately()
}
