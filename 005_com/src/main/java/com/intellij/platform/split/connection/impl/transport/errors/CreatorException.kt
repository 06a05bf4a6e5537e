package com.intellij.platform.split.connection.impl.transport.errors

/** No transport creator could connect. */
class CreatorException(message: String) : Exception(message)
