// Stand-in for the IDE's generated file-transmission model: plain holders of a file sent to or received from the client and the request it answers.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal
import java.util.UUID

data class FileTransmissionRequest(val name: String, val uuid: UUID)

class TransmittedFile(val request: FileTransmissionRequest, val content: ByteArray)

class FileTransmissionModel {
  val fileSent: Signal<TransmittedFile> = Signal()
  val fileReceived: Signal<TransmittedFile> = Signal()
}

val IProtocol.fileTransmissionModel: FileTransmissionModel
  get() = getOrCreateExtension(FileTransmissionModel::class.java, ::FileTransmissionModel)
