package com.intellij.platform.split.connection.B.b

/** A connection attempt failed in a way that a new attempt may overcome. */
class B(message: String?, cause: Throwable? = null) : Exception(message, cause)
