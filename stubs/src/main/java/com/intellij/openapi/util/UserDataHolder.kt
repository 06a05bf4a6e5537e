// Stand-in for the IDE's UserDataHolder: keyed values put on an object, and taken off again.
package com.intellij.openapi.util

interface UserDataHolder {
  fun <T> getUserData(key: Key<T>): T?

  fun <T> putUserData(key: Key<T>, value: T?)
}

/** Takes the value under [key] off the holder. */
fun <T> UserDataHolder.removeUserData(key: Key<T>) {
  putUserData(key, null)
}
