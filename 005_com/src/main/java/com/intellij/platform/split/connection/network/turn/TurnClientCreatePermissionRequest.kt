/*
 * Handles a create-permission response by asking turnClient to update permissions for the peer
 * address given at construction, then returns the response unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

private class TurnClientCreatePermissionRequest(
  private val turnClient: TurnClient,
  private val transportPeerAddress: TransportAddress,
) {
  suspend operator fun invoke(response: Message): Message {
    turnClient.updatePeerPermissions(transportPeerAddress)
    return response
  }
}
