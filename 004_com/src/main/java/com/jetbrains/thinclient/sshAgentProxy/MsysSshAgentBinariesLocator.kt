package com.jetbrains.thinclient.sshAgentProxy

import java.nio.file.Files
import java.nio.file.Path

/** Finds the folder of the ssh-agent and ssh-add programs: on the PATH, or in Git for Windows' MSYS tools. */
object MsysSshAgentBinariesLocator {
  private val isWindows = System.getProperty("os.name").startsWith("Windows")

  fun getMsysSshAgentDirectory(): Path {
    val agent = if (isWindows) "ssh-agent.exe" else "ssh-agent"
    // PATH entries come first in their own order, with empty ones dropped, and the Git usr\bin
    // folder under ProgramFiles is tried last.
    val candidates = System.getenv("PATH").orEmpty().split(java.io.File.pathSeparator).filter { it.isNotEmpty() }.map { Path.of(it) } +
                     listOfNotNull(System.getenv("ProgramFiles")?.let { Path.of(it, "Git", "usr", "bin") })
    // Throws when no candidate folder holds the agent program.
    return candidates.firstOrNull { Files.isRegularFile(it.resolve(agent)) } ?: throw IllegalStateException("No $agent found")
  }
}
