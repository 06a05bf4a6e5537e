package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.Logger

/** The log of the frames sent and received. */
object FrameLog {
  private val LOG = Logger.getInstance(FrameLog::class.java)

  /**
   * One logger, so all frame logging is switched on or off as a single category.
   */
  fun logger(): Logger = LOG
}
