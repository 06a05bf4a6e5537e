// Stand-in for the IDE's AnalyzeStacktraceUtil: the extension point of the filters for pasted stack traces.
package com.intellij.unscramble

import com.intellij.execution.filters.Filter
import com.intellij.openapi.extensions.ExtensionPointName

object AnalyzeStacktraceUtil {
  @JvmField
  val EP_NAME: ExtensionPointName<Filter> = ExtensionPointName("com.intellij.analyzeStacktraceFilter")
}
