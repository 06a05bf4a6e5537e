// Stand-in for the IDE's PathManager: the home, config and log folders, from the idea.home.path, idea.config.path and idea.log.path system properties.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: Path.of("").toAbsolutePath().toString()

  @JvmStatic
  fun getConfigDir(): Path = Path.of(System.getProperty("idea.config.path") ?: Path.of(getHomePath(), "config").toString())

  /** The config folder that the IDE was started with; here the config folder. */
  @JvmStatic
  fun getOriginalConfigDir(): Path = getConfigDir()

  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: Path.of(getHomePath(), "log").toString())

  @JvmStatic
  fun getLogPath(): String = getLogDir().toString()
}
