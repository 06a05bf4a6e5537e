/*
 * Redirects memory-setting edits on a remote dev host: heap changes go to
 * BackendOptionsManipulator, and the options file becomes the platform file when bundled options
 * are to be edited; otherwise the base class handles both.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.intellij.idea.AppMode

import java.nio.file.Path

internal class BackendEditMemorySettingsService : EditMemorySettingsServiceImpl() {
  override fun save(option: VMOptions.MemoryKind, value: Int) {
    if (AppMode.isRemoteDevHost() && option == VMOptions.MemoryKind.HEAP)
      BackendOptionsManipulator.setXmxValue(value)
    else
      super.save(option, value)
  }

  override val userOptionsFile: Path
    get() = if (AppMode.isRemoteDevHost() && BackendOptionsManipulator.shouldEditBundledVmOptions())
      /**
       * The !! throws a NullPointerException if getPlatformOptionsFile returns null.
       */
      VMOptions.getPlatformOptionsFile()!!
    else
      super.userOptionsFile!!
}
