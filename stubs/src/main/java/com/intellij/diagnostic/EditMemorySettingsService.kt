// Stand-in for the IDE's EditMemorySettingsService: the application service that saves memory settings into a JVM options file.
package com.intellij.diagnostic

import java.nio.file.Path

interface EditMemorySettingsService {
  fun save(option: VMOptions.MemoryKind, value: Int)

  val userOptionsFile: Path?
}
