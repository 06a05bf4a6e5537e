// Stand-in for the IDE's ClientId: names a client of the application; the local one is current unless code runs on behalf of another client.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    val localId: ClientId = ClientId("Host")

    private val onBehalfOf = ThreadLocal<ClientId?>()

    @JvmStatic
    val current: ClientId
      get() = onBehalfOf.get() ?: localId

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId, action: () -> T): T = withClientId(clientId, action)

    /** Runs [action] with [clientId] current on this thread. */
    @JvmStatic
    fun <T> withClientId(clientId: ClientId, action: () -> T): T {
      val previous = onBehalfOf.get()
      onBehalfOf.set(clientId)
      try {
        return action()
      }
      finally {
        onBehalfOf.set(previous)
      }
    }

    /** The coroutine context carrying the current client id. */
    @JvmStatic
    fun coroutineContext(): kotlin.coroutines.CoroutineContext = current.asContextElement()
  }
}
