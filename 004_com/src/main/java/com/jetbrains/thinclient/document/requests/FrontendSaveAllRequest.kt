/*
 * Defines the save-all request the frontend submits, building an RdSaveAllRequest model with a
 * debug description produced by this file's own decoder.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveAllRequest : FrontendSimpleRequest() {
  /**
   * The override declares the narrower RdSaveAllRequest return type, which Kotlin allows for an
   * overriding function.
   */
  override fun createModel(): RdSaveAllRequest = RdSaveAllRequest()
  override fun debugDescription(): String = DESCRIPTION

  private companion object {
    private val DESCRIPTION = decodeString("", 93, intArrayOf(76, 122, 100, 92, 10, 102, 55))
  }
}

// Reverses a per-position XOR encoding of a string literal.
private fun decodeString(encoded: String, key: Int, table: IntArray): String {
  // A separate copy is needed here because a private top-level function is visible only inside its
  // own file.
  val chars = encoded.toCharArray()
  var i = 0
  do {
    chars[i] = (chars[i].code xor (key xor table[i % 7])).toChar()
    i++
  } while (i < chars.size)
  return String(chars).intern()
}
