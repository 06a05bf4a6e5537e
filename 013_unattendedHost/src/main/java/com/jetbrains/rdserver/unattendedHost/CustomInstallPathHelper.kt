package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path

/**
 * Checks the folder that the host is installed in, which may be a custom one.
 */
internal object CustomInstallPathHelper {
  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    // A missing home folder, or a file in its place, fails with IllegalStateException.
    check(Files.isDirectory(home)) { "The host's install folder $home is not a folder" }
  }
}
