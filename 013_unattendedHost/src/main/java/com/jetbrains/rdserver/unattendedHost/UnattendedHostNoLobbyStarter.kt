/*
 * An unattended host starter that overrides only the legacy command name it reports.
 */
package com.jetbrains.rdserver.unattendedHost

class UnattendedHostNoLobbyStarter : UnattendedHostStarter() {
  override fun getLegacyCommandName(): String {
    return ""
  }
}
