package com.intellij.platform.split.connection.B

import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The frontend's connection to its host. */
class m {
  /** The one connection manager: the host URI to connect to, the scope its work runs in, and its two switches. */
  class U private constructor() {
    /**
     * With SupervisorJob, one failed child neither cancels the scope nor stops its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Being volatile, uri is seen at once by other threads. It is null until b(uri) is called.
     */
    @Volatile
    var uri: URI? = null
      private set

    @Volatile
    private var connecting: Boolean = false

    @Volatile
    private var linkSeen: Boolean = false

    fun b(uri: URI) {
      this.uri = uri
    }

    fun b(): CoroutineScope = scope

    fun b(connecting: Boolean) {
      this.connecting = connecting
    }

    fun B(linkSeen: Boolean) {
      this.linkSeen = linkSeen
    }

    companion object {
      /**
       * The instance is made once at class load. The constructor is private, so b() is the only
       * way to reach it.
       */
      private val instance = U()

      fun b(): U = instance
    }
  }
}
