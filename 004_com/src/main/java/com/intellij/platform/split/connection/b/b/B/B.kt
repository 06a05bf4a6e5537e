package com.intellij.platform.split.connection.b.b.B

/** The wire statistics of one model entity. */
class B
