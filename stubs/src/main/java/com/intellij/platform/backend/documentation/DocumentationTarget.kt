// Stand-in for the IDE's DocumentationTarget: something that has documentation, its pointer, presentation, hint and documentation.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  fun computePresentation(): TargetPresentation

  fun computeDocumentationHint(): String? = null

  fun computeDocumentation(): DocumentationResult? = null
}
