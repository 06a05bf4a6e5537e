package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

object TurnAttributeCollector {
  /** The address that the server saw the request come from, out of the XOR-MAPPED-ADDRESS of [message]. */
  fun getMappedAddress(message: Message): TransportAddress {
    // Throws TurnError when the message has no XOR-MAPPED-ADDRESS.
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw TurnError("No mapped address in $message")
    // Decoded with the transaction id of the same message that carried the attribute.
    return attribute.getAddress(message.transactionID)
  }
}
