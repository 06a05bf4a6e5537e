package com.intellij.platform.split.connection.b.B

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.b.b.b.V

/** The result of the check that client and host builds work together. */
sealed class n {
  companion object {
    /** Compares the client's [buildInfo] with the host's: null when the host has not said its build. */
    fun b(clientId: ClientId, buildInfo: String, session: V): n? {
      // If the host has not reported its build, the result is null rather than f.
      val hostBuild = session.hostBuild ?: return null
      // Only the part before the first dot is compared: "233.1" matches "233.9" but not "241.1".
      // Without a dot, the whole strings are compared.
      return if (hostBuild.substringBefore('.') == buildInfo.substringBefore('.')) q(clientId) else f(clientId, hostBuild)
    }
  }
}

/** The builds do not work together. */
class f(val clientId: ClientId, val hostBuild: String) : n()

/** The builds work together. */
class q(val clientId: ClientId) : n()
