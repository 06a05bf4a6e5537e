package com.intellij.platform.split.connection.core.remote

import com.intellij.platform.split.connection.core.SplitConnection

/** A connection to a peer on another machine. */
interface RemoteConnection : SplitConnection {
  /**
   * May be null; callers must handle a connection without a known peer.
   */
  fun peer(): RemotePeer?
}

/** The other side of a remote connection and what it told about itself. */
interface RemotePeer {
  fun details(): Any?
}
