// Stand-in for the IDE's AppExecutorUtil: the application's shared pool.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val pool = Executors.newCachedThreadPool { Thread(it, "ApplicationPool").apply { isDaemon = true } }

  @JvmStatic
  fun getAppExecutorService(): ExecutorService = pool

  private val scheduledPool = Executors.newSingleThreadScheduledExecutor { Thread(it, "ApplicationScheduledPool").apply { isDaemon = true } }

  @JvmStatic
  fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduledPool
}
