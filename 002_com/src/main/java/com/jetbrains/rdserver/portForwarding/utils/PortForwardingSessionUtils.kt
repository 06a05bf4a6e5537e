package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * A ConcurrentHashMap: concurrent access is allowed, but null keys and values are not.
 */
object PortForwardingSessionUtils {
  /** The suggestions that are offered to the client, by suggestion id. */
  val sessionsMap: MutableMap<UUID, Suggestion> = ConcurrentHashMap()
}
