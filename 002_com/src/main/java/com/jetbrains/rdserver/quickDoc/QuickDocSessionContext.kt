/*
 * Runs quick-doc link handling under the current client's identity. load adds ClientId.current to
 * the coroutine context, so QuickDocLinkHandler runs as that client, and passes the resulting
 * scope on as the handler's scope.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.withContext

internal class QuickDocSessionContext(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String
) {
  suspend fun load(): QuickDocElementInfo? = withContext(ClientId.current.asContextElement()) {
    QuickDocLinkHandler(host, targetPointer, url).load(this)
  }
}
