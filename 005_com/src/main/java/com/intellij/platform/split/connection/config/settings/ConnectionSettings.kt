package com.intellij.platform.split.connection.config.settings

import kotlin.time.Duration

object ConnectionSettings {
  /** The connect timeout of [com.intellij.platform.split.connection.core.settings.timeouts.TimeoutConfig] as a setting. */
  class TimeoutConfig private constructor() {
    /**
     * The value is read from the core timeouts on each call, so it always matches their connect
     * timeout, 30 seconds as set there.
     */
    fun getValue(): Duration = com.intellij.platform.split.connection.core.settings.timeouts.TimeoutConfig.connectTimeout().get()

    companion object {
      private val instance = TimeoutConfig()

      fun getInstance(): TimeoutConfig = instance
    }
  }
}
