package com.intellij.platform.split.connection.monitor

/**
 * A channel known by its name, the only thing this interface asks of it.
 */
interface NamedChannel {
  val name: String
}
