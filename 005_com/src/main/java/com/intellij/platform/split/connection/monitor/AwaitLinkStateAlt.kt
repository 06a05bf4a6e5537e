package com.intellij.platform.split.connection.monitor

import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.rd.util.threading.coroutines.nextValue

// Suspends until the second connection reports a state other than connecting.
private suspend fun awaitSecondLinkState(connection: ConnectionHolder): ConnectionState {
    return connection.secondConnection().connected.nextValue { state -> state != ConnectingState }
}
