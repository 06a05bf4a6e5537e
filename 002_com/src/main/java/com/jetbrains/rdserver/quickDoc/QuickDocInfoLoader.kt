/*
 * Loads quick-doc info for one documentation target. load computes the target's presentation and
 * hands it to the host with the target pointer and the caller's coroutine scope. It returns
 * whatever the host yields, which may be null.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal class QuickDocInfoLoader(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val target: DocumentationTarget
) {
  suspend fun load(scope: CoroutineScope): QuickDocElementInfo? {
    val presentation = target.computePresentation()
    return host.computeQuickDocElementInfo(scope, targetPointer, presentation)
  }
}
