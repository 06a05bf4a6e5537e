// Stand-in for the IDE's ClientKind: the local client or the guests that joined.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

enum class ClientKind {
  LOCAL,
  GUEST;

  fun matches(clientId: ClientId): Boolean = (clientId == ClientId.localId) == (this == LOCAL)
}
