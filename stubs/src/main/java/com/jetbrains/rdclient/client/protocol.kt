// Stand-in for the IDE's ClientAppSession.protocol: the protocol the session talks over.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val ClientAppSession.protocol: IProtocol
  get() = this.protocol
