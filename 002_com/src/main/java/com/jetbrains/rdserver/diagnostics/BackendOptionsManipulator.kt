package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import java.nio.file.Files

/** Edits the backend's JVM options: the bundled (platform) file while the user has no options file of their own. */
internal object BackendOptionsManipulator {
  /**
   * A user options file that is configured but not yet created counts as absent, so the bundled
   * file is edited.
   */
  fun shouldEditBundledVmOptions(): Boolean =
    VMOptions.getPlatformOptionsFile() != null && VMOptions.getUserOptionsFile()?.let { Files.exists(it) } != true

  fun setXmxValue(value: Int) {
    val file = if (shouldEditBundledVmOptions()) VMOptions.getPlatformOptionsFile() else VMOptions.getUserOptionsFile()
    VMOptions.setOption(file!!, VMOptions.MemoryKind.HEAP, value)
  }
}
