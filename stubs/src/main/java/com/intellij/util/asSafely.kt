// Stand-in for the IDE's asSafely: this value as the type, or null.
package com.intellij.util

inline fun <reified T> Any?.asSafely(): T? = this as? T
