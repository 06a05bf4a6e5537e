package com.jetbrains.rdserver

/**
 * user.name is read on each call, not cached.
 */
object BackendUserSettings {
  /** The name the host's user shows to the guests: the account name. */
  fun getHostUserName(): String = System.getProperty("user.name")
}
