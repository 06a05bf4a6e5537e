/*
 * Exposes one shared logger, named after the ConnectionMonitor class, through getLogger.
 */
package com.intellij.platform.split.connection.monitor

import com.intellij.openapi.diagnostic.Logger

private val LOGGER: Logger = Logger.getInstance(ConnectionMonitor::class.java)

fun getLogger(): Logger {
    return LOGGER
}
