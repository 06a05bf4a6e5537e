// Stand-in for the IDE's Compressor.addAllFromZip: copies the entries of a zip file into another under a prefix.
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipFile

fun Compressor.Zip.addAllFromZip(zip: Path, prefix: String) {
  ZipFile(zip.toFile()).use { file ->
    for (entry in file.entries()) {
      if (!entry.isDirectory) file.getInputStream(entry).use { addFile("$prefix/${entry.name}", it) }
    }
  }
}
