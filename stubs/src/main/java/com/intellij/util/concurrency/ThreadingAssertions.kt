// Stand-in for the IDE's ThreadingAssertions: fails when the caller is not on the application's event thread.
package com.intellij.util.concurrency

import com.intellij.openapi.application.ApplicationManager

object ThreadingAssertions {
  @JvmStatic
  fun assertEventDispatchThread() {
    check(ApplicationManager.getApplication().isDispatchThread()) { "Access is allowed from the event dispatch thread only; current thread: ${Thread.currentThread()}" }
  }
}
