package com.intellij.platform.split.connection.b.b.b

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.Socket

/** An open connection to the host over [socket], named after it; it closes when its lifetime ends. */
class V(val name: String, private val socket: Socket, val lifetime: LifetimeDefinition, val hostBuild: String?) {
  init {
    lifetime.onTermination { socket.close() }
  }

  fun b(): V = this

  /** Closes the connection. */
  fun U() {
    lifetime.terminate()
  }
}
