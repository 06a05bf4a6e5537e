// Stand-in for the IDE's ApplicationManagerEx: whether the application runs in an integration test; the launcher never does.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  @JvmStatic
  fun isInIntegrationTest(): Boolean = false
}
