// Stand-in for the IDE's LocalUserSettings: the name under which this user joins sessions.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile
  var userName: String = System.getProperty("user.name").orEmpty()
    private set

  @JvmStatic
  fun setUserName(name: String) {
    userName = name
  }
}
