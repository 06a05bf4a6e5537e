// Stand-in for the IDE's DocumentationTarget: something that has documentation, its pointer, presentation, hint and documentation; the providers of the targets at an offset of a file; and the link handlers that resolve a link of its documentation to another target.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiFile

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  fun computePresentation(): TargetPresentation

  fun computeDocumentationHint(): String? = null

  fun computeDocumentation(): DocumentationResult? = null
}

interface DocumentationLinkHandler {
  fun resolveLink(target: DocumentationTarget, url: String): DocumentationTarget?
}

interface DocumentationTargetProvider {
  fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget>
}
