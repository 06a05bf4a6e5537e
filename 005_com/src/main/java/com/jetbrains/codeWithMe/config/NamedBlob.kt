/*
 * Pairs a name with a byte array; the private constructor allows construction only from inside the
 * class.
 */
package com.jetbrains.codeWithMe.config

class NamedBlob private constructor(val name: String, val bytes: ByteArray) {
  companion object
}
