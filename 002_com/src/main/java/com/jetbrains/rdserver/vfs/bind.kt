package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap

/** Per-client ids of the backend files that the client knows. */
internal class BoundFiles {
  val ids = ConcurrentHashMap<VirtualFile, RdFileId>()
}

/** The id of this file for [session]'s client, given on first use. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? {
  val ids = session.getService(BoundFiles::class.java).ids
  // Locking the map makes size + 1 unique across concurrent binds. The first file gets 1, the
  // third new file gets 3.
  return synchronized(ids) { ids.computeIfAbsent(this) { RdFileId(ids.size + 1) } }
}
