// Stand-in for the IDE's AppMode: whether the application runs as a remote-development host; the launcher sets it when it starts a starter.
package com.intellij.idea

object AppMode {
  @Volatile
  private var remoteDevHost = false

  @JvmStatic
  fun isRemoteDevHost(): Boolean = remoteDevHost

  @JvmStatic
  fun setRemoteDevHost(value: Boolean) {
    remoteDevHost = value
  }
}
