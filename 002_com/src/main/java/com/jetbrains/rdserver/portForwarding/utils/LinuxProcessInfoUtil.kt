package com.jetbrains.rdserver.portForwarding.utils

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

/** Reads a process's command line, executable and parent from /proc. */
object LinuxProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val dir = Path.of("/proc", pid.toString())
    val stat = try {
      Files.readString(dir.resolve("stat"))
    }
    catch (_: IOException) {
      // An unreadable stat ends the lookup; no other file is tried.
      return ProcessInfoUtil.missingProcessInfo
    }
    // the fields after the parenthesised command name are: state, ppid, ...
    val parentPid = stat.substringAfterLast(')').trim().split(' ').getOrNull(1)?.toLongOrNull()
    // cmdline separates arguments with NUL, so "ls\0-l\0" becomes "ls -l".
    val commandLine = runCatching { Files.readAllBytes(dir.resolve("cmdline")) }.getOrNull()
      ?.let { String(it).trimEnd('\u0000').replace('\u0000', ' ') }
    // Null when the link cannot be read.
    val executable = runCatching { Files.readSymbolicLink(dir.resolve("exe")) }.getOrNull()
    return ProcessInfoUtil.ProcessInfo(pid, commandLine, executable, parentPid)
  }
}
