// Stand-in for the IDE's LowMemoryWatcher: runs the registered actions when the JVM reports that the heap is nearly full after a collection.
package com.intellij.openapi.util

import java.lang.management.ManagementFactory
import java.lang.management.MemoryNotificationInfo
import java.lang.management.MemoryType
import java.util.concurrent.CopyOnWriteArrayList
import javax.management.NotificationEmitter

class LowMemoryWatcher private constructor(private val runnable: Runnable) {
  fun stop() {
    watchers.remove(this)
  }

  companion object {
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    init {
      for (pool in ManagementFactory.getMemoryPoolMXBeans()) {
        if (pool.type == MemoryType.HEAP && pool.isCollectionUsageThresholdSupported) {
          pool.collectionUsageThreshold = (pool.usage.max.takeIf { it > 0 } ?: continue) * 95 / 100
        }
      }
      (ManagementFactory.getMemoryMXBean() as NotificationEmitter).addNotificationListener({ notification, _ ->
        if (notification.type == MemoryNotificationInfo.MEMORY_COLLECTION_THRESHOLD_EXCEEDED) onLowMemory()
      }, null, null)
    }

    /** Runs every registered action, as the JVM's low-memory notification does. */
    @JvmStatic
    fun onLowMemory() {
      watchers.forEach { it.runnable.run() }
    }

    @JvmStatic
    fun register(runnable: Runnable): LowMemoryWatcher = LowMemoryWatcher(runnable).also { watchers.add(it) }
  }
}
