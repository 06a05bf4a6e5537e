package com.jetbrains.rdserver.quickDoc

import com.intellij.idea.PluginRegistry
import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import kotlinx.coroutines.CoroutineScope

/** Per-client project service answering the client's quick-doc and hover requests from the documentation targets at an offset. */
internal class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) {
  val project: Project
    get() = session.project

  init {
    // The setup is built around this host and runs once, at construction.
    BackendEditorMouseHoverPopupHostSetup(this)()
  }

  fun getQuickDocSession(editor: Editor, id: TextControlId, offset: Int): QuickDocSession? {
    val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return null
    // No PSI file for the document, or no target at the offset, gives null, and no session is
    // made.
    val targets = targetsAt(file, offset).ifEmpty { return null }
    return QuickDocSession(id, offset, targets.map { info(it, it.computePresentation()) })
  }

  fun getHoverTooltip(editor: Editor, psiFile: PsiFile, offset: Int): HoverTooltip? {
    val targets = targetsAt(psiFile, offset).ifEmpty { return null }
    return HoverTooltip(offset, targets.map { info(it, it.computePresentation()) })
  }

  /**
   * Marked suspend to fit its callers, but it never suspends. Null when the pointer's target no
   * longer exists.
   */
  @Suppress("RedundantSuspendModifier")
  suspend fun computeQuickDocElementInfo(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>, presentation: TargetPresentation): QuickDocElementInfo? =
    targetPointer.dereference()?.let { info(it, presentation) }

  private fun info(target: DocumentationTarget, presentation: TargetPresentation) =
    QuickDocElementInfo(presentation.presentableText, target.computeDocumentationHint())

  /**
   * Collects the targets of every registered provider in the order the extensions are listed. Each
   * provider is instantiated anew on every call.
   */
  private fun targetsAt(file: PsiFile, offset: Int): List<DocumentationTarget> =
    PluginRegistry.extensions("com.intellij.platform.backend.documentation.targetProvider").flatMap {
      PluginRegistry.instantiate<DocumentationTargetProvider>(it.getValue("implementation")).documentationTargets(file, offset)
    }
}

/** Runs [block], logging at debug level how long it took under [message]. */
internal inline fun <T> timeLoggedDebug(message: String, block: () -> T): T {
  val start = System.nanoTime()
  try {
    return block()
  }
  finally {
    // Whole milliseconds, truncated, so 1_999_999 ns logs as 1 ms. Also logged when the block
    // throws.
    logger<BackendEditorMouseHoverPopupHost>().debug(message + " " + (System.nanoTime() - start) / 1_000_000 + " ms")
  }
}
