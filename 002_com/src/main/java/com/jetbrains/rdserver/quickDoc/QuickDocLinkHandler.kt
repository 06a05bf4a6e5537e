/*
 * Follows a link inside quick documentation by resolving the URL against the current target
 * pointer. Only an internal request result yields info, which the host builds from that request's
 * own target pointer and presentation.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal class QuickDocLinkHandler(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String
) {
  suspend fun load(scope: CoroutineScope): QuickDocElementInfo? {
    val handleLinkResult = targetPointer.handleLink(url)
    // Any other kind of link result gives null without calling the host.
    if (handleLinkResult !is InternalLinkResult.Request) return null
    return host.computeQuickDocElementInfo(scope, handleLinkResult.request.targetPointer, handleLinkResult.request.presentation)
  }
}
