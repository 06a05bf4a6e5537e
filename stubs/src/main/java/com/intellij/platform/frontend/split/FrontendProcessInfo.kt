// Stand-in for the IDE's FrontendProcessInfo: whether this frontend is the one that controls the host; the host sets it.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @Volatile
  var isController: Boolean = false
}
