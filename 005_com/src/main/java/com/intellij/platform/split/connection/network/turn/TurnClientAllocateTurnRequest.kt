/*
 * Handles an allocation response by passing it to
 * turnClient.activateAllocationFromSuccessResponse, then returns the same message.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

private class TurnClientAllocateTurnRequest(
  private val turnClient: TurnClient,
) {
  suspend operator fun invoke(response: Message): Message {
    turnClient.activateAllocationFromSuccessResponse(response)
    return response
  }
}
