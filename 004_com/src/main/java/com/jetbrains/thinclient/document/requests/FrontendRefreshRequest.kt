/*
 * Defines the refresh request the frontend submits: it builds an RdRefreshRequest model and
 * reports a debug description decoded from a character table.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendRefreshRequest : FrontendSimpleRequest() {
  override fun createModel(): RdRequest = RdRefreshRequest()
  override fun debugDescription(): String = DESCRIPTION

  private companion object {
    /**
     * Computed once, when the companion object is initialized, and then returned by every
     * debugDescription call.
     */
    private val DESCRIPTION = decodeString("", 15, intArrayOf(97, 79, 80, 39, 82, 57, 86))
  }
}

// Reverses a per-position XOR encoding of a string literal.
private fun decodeString(encoded: String, key: Int, table: IntArray): String {
  val chars = encoded.toCharArray()
  var i = 0
  do {
    // Each character is XORed with the key combined with the table entry at i mod 7, so the
    // seven-entry table repeats every seven positions.
    chars[i] = (chars[i].code xor (key xor table[i % 7])).toChar()
    i++
  } while (i < chars.size)
  return String(chars).intern()
}
