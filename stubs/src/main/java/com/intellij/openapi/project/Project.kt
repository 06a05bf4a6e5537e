// Stand-in for the IDE's Project: a project folder and the user data put on it.
package com.intellij.openapi.project

import com.intellij.openapi.util.Key
import java.util.concurrent.ConcurrentHashMap

open class Project(val basePath: String?) {
  private val userData = ConcurrentHashMap<Key<*>, Any>()

  fun <T> getUserData(key: Key<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return userData[key] as T?
  }

  fun <T> putUserData(key: Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  @Volatile
  var isDisposed: Boolean = false
    private set
}
