// Stand-in for the IDE's VMOptions: the JVM options files (the platform's from the jb.vmOptionsFile property, the user's in the config folder) and writing a memory option into one.
package com.intellij.diagnostic

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path

object VMOptions {
  enum class MemoryKind(val optionName: String) {
    HEAP("Xmx"), MIN_HEAP("Xms"), METASPACE("XX:MaxMetaspaceSize="), CODE_CACHE("XX:ReservedCodeCacheSize=");
  }

  @JvmStatic
  fun getPlatformOptionsFile(): Path? = System.getProperty("jb.vmOptionsFile")?.let { Path.of(it) }

  @JvmStatic
  fun getUserOptionsFile(): Path? = PathManager.getConfigDir().resolve("remote-dev.vmoptions")

  /** Replaces the option of [kind] in [file] (or adds it) with [value] megabytes. */
  @JvmStatic
  fun setOption(file: Path, kind: MemoryKind, value: Int) {
    val prefix = "-${kind.optionName}"
    val lines = if (Files.exists(file)) Files.readAllLines(file).filterNot { it.startsWith(prefix) } else emptyList()
    file.parent?.let { Files.createDirectories(it) }
    Files.write(file, lines + "$prefix${value}m")
  }
}
