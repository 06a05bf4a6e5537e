// Stand-in for the IDE's ClientId: names a client of the application; here the local one is always current.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val current: ClientId
      get() = localId
  }
}
