package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import java.util.Collections
import java.util.WeakHashMap

/** What the host lets a client do; a client may change files until the host takes that away. */
class ClientPermissionManager private constructor() {
  @Volatile
  var fileWriteAccess: Boolean = true

  fun hasFileWriteAccess(): Boolean = fileWriteAccess

  companion object {
    /**
     * Weak keys let a dropped app session's manager be collected; the map is synchronized for
     * access from several threads.
     */
    private val managers = Collections.synchronizedMap(WeakHashMap<ClientAppSession, ClientPermissionManager>())

    fun getInstance(session: ClientProjectSession): ClientPermissionManager =
      managers.getOrPut(session.appSession) { ClientPermissionManager() }
  }
}
