package com.intellij.platform.split.connection.network.turn

/** A TURN server's refusal or an answer that cannot be used. */
class TurnError(message: String) : Exception(message)
