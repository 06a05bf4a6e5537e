// Protocol models of log collection: a log file sent between backend and client (its transmission name and id), and the client's call that sends one.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import java.util.UUID

/**
 * Being a data class, two instances with the same name and uuid are equal.
 */
data class LogFileData(val name: String, val uuid: UUID)

/** The client's side of log collection: asked for its logs, it answers with the file it sends. */
class ClientLogsModel {
  /**
   * The answer may be null, so callers handle the case of no file.
   */
  val getLog: RdCall<Unit, LogFileData?> = RdCall()
}

val IProtocol.clientLogsModel: ClientLogsModel
  get() = getOrCreateExtension(ClientLogsModel::class.java, ::ClientLogsModel)
