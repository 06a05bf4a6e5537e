package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

object TurnRequestCreator {
  private val LOG = Logger.getInstance(TurnRequestCreator::class.java)

  /** The request that [build] makes, with a new transaction id; [name] names it in the log. */
  fun create(name: String, build: () -> Message): Message {
    val request = build()
    // Set after build, so every request gets a fresh id, replacing any that build set.
    request.transactionID = TransactionID.createNewTransactionID().bytes
    // Checked first, so the request is not turned into text while debug is off.
    if (LOG.isDebugEnabled) LOG.debug("$name: $request")
    return request
  }
}
