package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import java.io.IOException
import java.nio.file.Files
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Keeps the host's status file fresh, so that those who track recent hosts see this one is running.
 */
object UnattendedHostRecentTrackingHelper {
  private const val RENEWAL_PERIOD_SECONDS = 60L

  /**
   * A daemon thread, so the renewal never keeps the JVM alive.
   */
  private val renewal = Executors.newSingleThreadScheduledExecutor { runnable ->
    Thread(runnable, "unattended host status renewal").also { it.isDaemon = true }
  }

  private var started = false

  @Synchronized
  fun startCommonStatusRenewal() {
    // Later calls do nothing, so renewal is scheduled once per process.
    if (started) return
    started = true
    val statusFile = PathManager.getConfigDir().resolve("unattended-host.status")
    // Runs at once, then every 60 seconds. The file holds the pid and the current time.
    val task = renewal.scheduleAtFixedRate({
      try {
        Files.createDirectories(statusFile.parent)
        Files.writeString(statusFile, "${ProcessHandle.current().pid()} ${Instant.now()}")
      }
      catch (e: IOException) {
        Logger.getInstance(UnattendedHostRecentTrackingHelper::class.java).warn("Cannot write host status file $statusFile", e)
      }
    }, 0, RENEWAL_PERIOD_SECONDS, TimeUnit.SECONDS)
    // On exit the schedule stops, letting a running write finish, and then the file is removed.
    application.lifetime.onTermination {
      task.cancel(false)
      Files.deleteIfExists(statusFile)
    }
  }
}
