// Stand-in for the IDE's error logging: the default logger that rd reports errors to.
package com.jetbrains.rd.util

import java.util.logging.Level

interface Logger {
  fun log(level: Level, message: String?, throwable: Throwable?)
}

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: Logger = object : Logger {
    private val delegate = java.util.logging.Logger.getLogger("rd")

    override fun log(level: Level, message: String?, throwable: Throwable?) {
      delegate.log(level, message, throwable)
    }
  }
}

fun Logger.error(message: String?, throwable: Throwable? = null) {
  log(Level.SEVERE, message, throwable)
}
