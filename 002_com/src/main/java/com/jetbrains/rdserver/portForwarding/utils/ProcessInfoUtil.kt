/*
 * Defines a lookup that maps a pid to its pid, command line, executable and parent pid, each of
 * which may be null. It also picks the Linux, macOS or Windows implementation from the running OS.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Path

interface ProcessInfoUtil {
  fun get(pid: Long): ProcessInfo

  class ProcessInfo(
    val pid: Long?,
    val commandLine: String?,
    val executable: Path?,
    val parentPid: Long?
  )

  companion object {

    /**
     * A shared all-null result; the Windows implementation returns it when a lookup fails.
     */
    val missingProcessInfo: ProcessInfo = ProcessInfo(null, null, null, null)

    /**
     * Evaluated again on each access; any other OS throws IllegalStateException.
     */
    val forCurrentOs: ProcessInfoUtil
      get() {
        return when {
          SystemInfo.isLinux -> LinuxProcessInfoUtil
          SystemInfo.isMac -> MacOSProcessInfoUtil
          SystemInfo.isWindows -> WindowsProcessInfoUtil
          else -> throw IllegalStateException("$prefix${SystemInfo.OS_NAME}")
        }
      }

    private val prefix: String = ""
  }
}
