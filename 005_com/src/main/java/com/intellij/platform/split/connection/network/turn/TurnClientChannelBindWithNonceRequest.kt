/*
 * Handles a channel-bind-with-nonce response exactly as a plain bind: get or create the channel,
 * mark it ACTIVE, refresh its lifetime, return the response.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

private class TurnClientChannelBindWithNonceRequest(
  private val turnClient: TurnClient,
  private val channelNumber: Char,
  private val peerAddress: TransportAddress,
) {
  suspend operator fun invoke(response: Message): Message {
    val channel = turnClient.getOrPutChannelInfo(channelNumber, peerAddress)
    channel.state.set(ChannelState.ACTIVE)
    channel.updateChannelLifetimeFromNow()

    return response
  }
}
