// Stand-in for the IDE's application property: the running application, as ApplicationManager holds it.
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application
  get() = ApplicationManager.getApplication()
