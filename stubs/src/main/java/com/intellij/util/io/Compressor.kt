// Stand-in for the IDE's Compressor.Zip: writes files and streams into a zip file.
package com.intellij.util.io

import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : AutoCloseable {
  class Zip(file: File) : Compressor() {
    private val out = ZipOutputStream(file.outputStream().buffered())

    fun addFile(entryName: String, file: Path) {
      Files.newInputStream(file).use { addFile(entryName, it) }
    }

    fun addFile(entryName: String, content: InputStream) {
      out.putNextEntry(ZipEntry(entryName))
      content.copyTo(out)
      out.closeEntry()
    }

    override fun close() {
      out.close()
    }
  }
}
