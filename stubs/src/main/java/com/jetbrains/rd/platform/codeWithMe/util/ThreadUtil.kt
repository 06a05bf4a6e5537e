// Stand-in for the IDE's ThreadUtil: ends a worker thread.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Waits a little for [thread] to end by itself, then interrupts it and waits again. */
  fun gracefullyJoinThread(thread: Thread) {
    thread.join(500)
    if (!thread.isAlive) return
    thread.interrupt()
    thread.join(500)
  }
}
