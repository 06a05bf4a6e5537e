/*
 * Turns a connect call to one fixed socket address into a suspend function value that coroutine
 * code can run with a scope.
 */
package com.jetbrains.rdserver.lifecycle

import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope

internal class AddressConnector(private val connectionManager: ConnectionManager, private val address: InetSocketAddress) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    connectionManager.connect(address)
  }
}
