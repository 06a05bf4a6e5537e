package com.intellij.platform.split.connection.monitor

import com.intellij.platform.split.connection.property.ClosedState

context(connection: SocketConnection)
private suspend fun closeConnectionTask() {
    try {
        connection.runConnectionLoop()
    } finally {
        // The connection is marked closed however the loop ends.
        connection.connected.set(ClosedState)
    }
}
