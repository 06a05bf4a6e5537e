// Stand-in for the IDE's ApplicationManager: hands out the one application.
package com.intellij.openapi.application

object ApplicationManager {
  private val application = Application()

  @JvmStatic
  fun getApplication(): Application = application
}
