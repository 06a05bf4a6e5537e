// Protocol model of files' extra data: plain holders of what the backend sends for a file.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Signal

/**
 * The JSON is carried as a raw string.
 */
data class VirtualFileExtraDataHolder(val id: String, val fileId: RdFileId, val json: String)

class VirtualFilesExtrasModel {
  val sendExtraData: Signal<VirtualFileExtraDataHolder> = Signal()
}

/**
 * Created on first access per solution and reused.
 */
val Solution.virtualFilesExtrasModel: VirtualFilesExtrasModel
  get() = getOrCreateExtension(VirtualFilesExtrasModel::class.java, ::VirtualFilesExtrasModel)
