package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import com.intellij.idea.AppMode
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendEditMemorySettingsServiceTest {
  @Test
  fun `the host writes the heap size into the bundled options while the user has none`(@TempDir dir: Path) {
    // The bundled file holds a heap option to replace and an unrelated option that must survive
    // the save.
    val bundled = Files.writeString(dir.resolve("bundled.vmoptions"), "-Xmx512m\n-Dkeep=1\n")
    System.setProperty("jb.vmOptionsFile", bundled.toString())
    System.setProperty("idea.config.path", dir.resolve("config").toString())
    AppMode.setRemoteDevHost(true)
    try {
      val service = BackendEditMemorySettingsService()
      service.save(VMOptions.MemoryKind.HEAP, 2048)
      // The old -Xmx line is dropped, the other lines keep their order, and the new value goes
      // last.
      assertEquals(listOf("-Dkeep=1", "-Xmx2048m"), Files.readAllLines(bundled))
      assertEquals(bundled, service.userOptionsFile)
    }
    finally {
      // Host mode and both properties are process-wide, so they are reset even when an assertion
      // fails.
      AppMode.setRemoteDevHost(false)
      System.clearProperty("jb.vmOptionsFile")
      System.clearProperty("idea.config.path")
    }
  }
}
