package com.intellij.platform.split.connection.impl.protocol.messages

/** A transport's answer to whether it is connected. */
class ConnectedResult(val isConnected: Boolean)
