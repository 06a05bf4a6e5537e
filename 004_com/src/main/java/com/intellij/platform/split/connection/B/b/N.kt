package com.intellij.platform.split.connection.B.b

/** A connection attempt failed in a way that no new attempt overcomes. */
class N(message: String?, cause: Throwable? = null) : Exception(message, cause)
