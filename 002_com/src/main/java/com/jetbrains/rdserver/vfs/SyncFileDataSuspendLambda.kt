/*
 * Wraps one provider's JSON payload for a single file and, when invoked, fires it on the session's
 * extras model.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.jetbrains.codeWithMe.model.VirtualFileExtraDataHolder
import com.jetbrains.codeWithMe.model.virtualFilesExtrasModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.core.protocolModel

// Sends the serialized extra data of a file to the client over the session's protocol.
internal class SyncFileDataSuspendLambda(private val projectSession: ClientProjectSession, private val ext: VirtualFileCustomDataProvider<*>, private val fileId: RdFileId, private val json: String) {
  /**
   * Each call fires the signal again, since no state records that this payload was already sent.
   */
  suspend operator fun invoke() {
    val protocolModel = projectSession.protocolModel
    // The holder tags the payload with the provider's id alongside the file id.
    protocolModel.virtualFilesExtrasModel.sendExtraData.fire(VirtualFileExtraDataHolder(ext.id, fileId, json))
  }
}
