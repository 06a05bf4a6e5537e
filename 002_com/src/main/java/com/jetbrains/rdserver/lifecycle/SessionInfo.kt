package com.jetbrains.rdserver.lifecycle

/** Who is joining: the session's id and the name shown to the host. */
class SessionInfo(private val id: String, private val name: String) {
  /**
   * Accessor methods rather than properties; both values are fixed at construction.
   */
  fun sessionId(): String = id

  fun displayName(): String = name
}
