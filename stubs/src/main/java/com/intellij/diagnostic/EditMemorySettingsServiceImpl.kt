// Stand-in for the IDE's EditMemorySettingsServiceImpl: saves a memory setting into the user's JVM options file.
package com.intellij.diagnostic

import java.nio.file.Path

open class EditMemorySettingsServiceImpl : EditMemorySettingsService {
  override fun save(option: VMOptions.MemoryKind, value: Int) {
    VMOptions.setOption(userOptionsFile!!, option, value)
  }

  override val userOptionsFile: Path?
    get() = VMOptions.getUserOptionsFile()
}
