package com.jetbrains.thinclient.connection.errors

/** A failure of the remote-development connection whose message is shown to the user. */
open class RemoteDevException(message: String, cause: Throwable? = null) : Exception(message, cause) {
  fun errorMessage(): String = message.orEmpty()
}
