// Stand-in for the IDE's Cancellation: a section in which the current job is not cancelled, counted per thread.
package com.intellij.openapi.progress

object Cancellation {
  private val nonCancelableDepth = ThreadLocal.withInitial { 0 }

  val isInNonCancelableSection: Boolean
    get() = nonCancelableDepth.get() > 0

  @JvmStatic
  fun withNonCancelableSection(): AutoCloseable {
    nonCancelableDepth.set(nonCancelableDepth.get() + 1)
    return AutoCloseable { nonCancelableDepth.set(nonCancelableDepth.get() - 1) }
  }
}
