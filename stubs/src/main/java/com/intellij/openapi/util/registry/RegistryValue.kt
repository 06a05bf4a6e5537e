// Stand-in for the IDE's RegistryValue and its listener: one registry switch, read from the system property of its key.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable
import java.awt.Color

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}

class RegistryValue(val key: String) {
  fun asString(): String = System.getProperty(key, "")

  fun asBoolean(): Boolean = asString().toBoolean()

  fun asInteger(): Int = asString().toIntOrNull() ?: 0

  /** A colour written as hex RGB (with or without '#'), else [defaultValue]. */
  fun asColor(defaultValue: Color?): Color? = asString().removePrefix("#").toIntOrNull(16)?.let { Color(it) } ?: defaultValue

  /** A switch read from a system property does not change while the program runs: there is nothing to tell the listener. */
  fun addListener(listener: RegistryValueListener, parentDisposable: Disposable) {
  }
}
