package com.intellij.platform.split.connection.transport.base

/**
 * The same single member as NamedChannel, but a distinct type.
 */
interface Named {
  val name: String
}
