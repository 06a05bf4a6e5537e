/*
 * Hands back its stored rd Protocol as an IProtocol whenever invoked, without actually suspending.
 */
package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

internal class ClientProtocolProvider(private val protocol: Protocol) {
  suspend operator fun invoke(): IProtocol = protocol
}
