// Stand-in for the IDE's IconManager: records that icons were activated, and with which loader.
package com.intellij.ui

object IconManager {
  @Volatile
  var isActivated: Boolean = false
    private set

  @Volatile
  var loader: Any? = null
    private set

  @JvmStatic
  fun activate(loader: Any?) {
    this.loader = loader
    isActivated = true
  }
}
