// Stand-in for the IDE's FocusManagerImpl: the log of focus requests.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.diagnostic.Logger

object FocusManagerImpl {
  @JvmField
  val FOCUS_REQUESTS_LOG: Logger = Logger.getInstance("focus.requests")
}
