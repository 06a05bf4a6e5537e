// Stand-in for the IDE's logger<T>(): the logger named after a class.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
