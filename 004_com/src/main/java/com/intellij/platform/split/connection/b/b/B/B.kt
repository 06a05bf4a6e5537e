package com.intellij.platform.split.connection.b.b.B

import java.util.concurrent.atomic.AtomicLong

/** The wire statistics of one model entity: messages and bytes. */
class B {
  val messages: AtomicLong = AtomicLong()
  val bytes: AtomicLong = AtomicLong()
}
