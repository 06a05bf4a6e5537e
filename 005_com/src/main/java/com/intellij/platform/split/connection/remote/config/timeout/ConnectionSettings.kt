package com.intellij.platform.split.connection.remote.config.timeout

import com.intellij.platform.split.connection.core.settings.timeouts.TimeoutConfig
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration

/**
 * The connect timeout is read once, when this object is first used; later changes to it are not
 * followed.
 */
object ConnectionSettings {
  /** How long to wait before connecting again; the connect timeout unless set otherwise. */
  val reconnectTimeout: Property<Duration> = Property(TimeoutConfig.connectTimeout().get())
}
