// Stand-in for the IDE's NewUiValue: whether the new UI is on, from the ide.experimental.ui system property unless a remote session overrides it.
package com.intellij.ui

object NewUiValue {
  @Volatile
  private var override: Boolean? = null

  @JvmStatic
  fun isEnabled(): Boolean = override ?: System.getProperty("ide.experimental.ui", "true").toBoolean()

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    override = newUi
  }
}
