package com.jetbrains.rdserver.lifecycle

import com.intellij.openapi.diagnostic.Logger

/** The log of the backend's client connections. */
object ConnectionLog {
  /**
   * A category name of its own, so this log's level can be set separately.
   */
  private val LOG = Logger.getInstance("#com.jetbrains.rdserver.lifecycle.connection")

  fun getLogger(): Logger = LOG
}
