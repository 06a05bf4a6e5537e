package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol that the client of this session talks over. */
val ClientAppSession.protocol: IProtocol
  get() = this.protocol
