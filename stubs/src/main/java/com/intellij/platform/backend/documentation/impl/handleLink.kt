// Stand-in for the IDE's documentation link handling: a link of a target's documentation resolves, through the registered link handlers, to a request for another target.
package com.intellij.platform.backend.documentation.impl

import com.intellij.idea.PluginRegistry
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)

sealed interface InternalLinkResult {
  object InvalidTarget : InternalLinkResult
  object CannotResolve : InternalLinkResult
  class Request(val request: DocumentationRequest) : InternalLinkResult
}

@Suppress("RedundantSuspendModifier")
suspend fun Pointer<out DocumentationTarget>.handleLink(url: String): InternalLinkResult {
  val target = dereference() ?: return InternalLinkResult.InvalidTarget
  val resolved = PluginRegistry.extensions("com.intellij.platform.backend.documentation.linkHandler").asSequence()
    .mapNotNull { PluginRegistry.instantiate<DocumentationLinkHandler>(it.getValue("implementation")).resolveLink(target, url) }
    .firstOrNull() ?: return InternalLinkResult.CannotResolve
  return InternalLinkResult.Request(DocumentationRequest(resolved.createPointer(), resolved.computePresentation()))
}
