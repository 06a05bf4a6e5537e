package com.intellij.platform.split.connection.monitor

import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.rd.util.threading.coroutines.nextValue

// Suspends until the first connection reports a state other than connecting.
private suspend fun awaitLinkState(connection: ConnectionHolder): ConnectionState {
    return connection.firstConnection().connected.nextValue { state -> state != ConnectingState }
}
