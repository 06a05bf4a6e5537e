// Stand-in for the IDE's WinProcessInfo: a process's command line, executable and parent, read through the JDK's ProcessHandle.
package com.intellij.community.wintools

import java.nio.file.Path

class WinProcessInfo(val pid: Long, val commandLine: String, val executable: Path?, val parentId: Long?) {
  companion object {
    fun get(pid: Long): Result<WinProcessInfo> = runCatching {
      val handle = ProcessHandle.of(pid).orElseThrow { NoSuchElementException("No process $pid") }
      val info = handle.info()
      WinProcessInfo(pid, info.commandLine().orElse(""), info.command().map { Path.of(it) }.orElse(null),
                     handle.parent().map { it.pid() }.orElse(null))
    }
  }
}
