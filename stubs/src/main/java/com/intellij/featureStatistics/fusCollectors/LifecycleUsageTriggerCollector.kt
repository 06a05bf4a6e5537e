// Stand-in for the IDE's LifecycleUsageTriggerCollector: counts the lifecycle events it is told of.
package com.intellij.featureStatistics.fusCollectors

import java.util.concurrent.atomic.AtomicInteger

object LifecycleUsageTriggerCollector {
  val ideStarts = AtomicInteger()

  @JvmStatic
  fun onIdeStart() {
    ideStarts.incrementAndGet()
  }
}
