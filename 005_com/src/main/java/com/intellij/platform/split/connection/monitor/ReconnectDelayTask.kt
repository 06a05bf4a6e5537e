/*
 * Suspends the calling coroutine for the reconnect timeout, read from settings on every call.
 */
package com.intellij.platform.split.connection.monitor

import com.intellij.platform.split.connection.remote.config.timeout.ConnectionSettings
import kotlinx.coroutines.delay

private suspend fun reconnectDelayTask() {
    delay(ConnectionSettings.reconnectTimeout.value)
}
