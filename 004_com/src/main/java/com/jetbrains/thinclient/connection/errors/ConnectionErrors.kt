package com.jetbrains.thinclient.connection.errors

/** The host refused the connection, with its reason. */
class ConnectionStateException(message: String) : Exception(message)

/** A connection attempt failed in a way that no new attempt overcomes. */
class NonRetryableConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** A connection attempt failed and is to be retried after the retry policy's delay. */
class RetryDelayError(message: String) : Exception(message)
