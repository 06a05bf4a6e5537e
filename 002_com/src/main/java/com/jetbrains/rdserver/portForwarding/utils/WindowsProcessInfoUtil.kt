/*
 * Reads Windows process details through WinProcessInfo and copies the pid, command line,
 * executable and parent id into a ProcessInfo.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.community.wintools.WinProcessInfo
import com.intellij.openapi.diagnostic.Logger

object WindowsProcessInfoUtil : ProcessInfoUtil {

  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    // A failed lookup is logged as a warning and returns the shared all-null result instead of
    // throwing.
    val proc = WinProcessInfo.get(pid).getOrElse {
      Logger.getInstance(WindowsProcessInfoUtil::class.java)
        .warn(it)
      return ProcessInfoUtil.Companion.missingProcessInfo
    }
    return ProcessInfoUtil.ProcessInfo(
      proc.pid,
      proc.commandLine,
      proc.executable, proc.parentId)
  }
}
