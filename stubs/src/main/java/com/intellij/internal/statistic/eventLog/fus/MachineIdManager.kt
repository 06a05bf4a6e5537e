// Stand-in for the IDE's MachineIdManager: an anonymized id of this machine for one purpose, a hash of the host name with the purpose.
package com.intellij.internal.statistic.eventLog.fus

import java.net.InetAddress
import java.security.MessageDigest
import java.util.HexFormat

object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? {
    val hostName = runCatching { InetAddress.getLocalHost().hostName }.getOrNull() ?: return null
    val digest = MessageDigest.getInstance("SHA-256").digest("$hostName:$purpose".toByteArray())
    return HexFormat.of().formatHex(digest)
  }
}
