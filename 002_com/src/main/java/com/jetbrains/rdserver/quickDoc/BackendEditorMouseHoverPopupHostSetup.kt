/*
 * Answers two client requests by registering handlers on the quick-doc protocol model when
 * invoked: one starts a quick-doc session and one computes a hover tooltip. Each handler looks up
 * the client's own remote editor and its PSI file, and answers null at once if either is missing.
 * Otherwise it runs the host's computation in a non-blocking read action. It returns an RdTask
 * that is completed later on the UI thread.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.util.concurrent.Callable

internal class BackendEditorMouseHoverPopupHostSetup(
  private val host: BackendEditorMouseHoverPopupHost
) {
  operator fun invoke() {
    val hostModel = host.session.protocolModel.quickDocHostModel
    // The request is destructured into editor id and offset. The task returned below is still
    // pending and gets its value only when the read action finishes.
    hostModel.startQuickDocSession.set { lifetime, (id, offset) ->
      val task = RdTask<QuickDocSession?>()
      val editor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(id)
                   ?: return@set RdTask.fromResult(null)
      val psiFile = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document)
                    ?: return@set RdTask.fromResult(null)

      // The computation waits for committed documents and smart mode. It expires when the
      // request's lifetime ends or the PSI file stops being valid, and on expiry this chain does
      // not set the task.
      ReadAction
        .nonBlocking(Callable { timeLoggedDebug("") { host.getQuickDocSession(editor, id, offset) } })
        .withDocumentsCommitted(host.project)
        .expireWith(lifetime.createNestedDisposable())
        .expireWhen { !psiFile.isValid }
        .inSmartMode(host.project)
        .finishOnUiThread(ModalityState.defaultModalityState()) {
          task.set(it)
        }.submit(AppExecutorUtil.getAppExecutorService())

      task
    }

    hostModel.calcHoverTooltip.set(null) { lifetime, request ->
      val task = RdTask<HoverTooltip?>()
      val editor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(request.editorId)
                   ?: return@set RdTask.fromResult(null)
      val psiFile = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document)
                    ?: return@set RdTask.fromResult(null)

      // This is the same pipeline as the session handler, except that the PSI file resolved above
      // is passed to the host along with the offset.
      ReadAction
        .nonBlocking(Callable { timeLoggedDebug("") { host.getHoverTooltip(editor, psiFile, request.offset) } })
        .withDocumentsCommitted(host.project)
        .expireWith(lifetime.createNestedDisposable())
        .expireWhen { !psiFile.isValid }
        .inSmartMode(host.project)
        .finishOnUiThread(ModalityState.defaultModalityState()) {
          task.set(it)
        }.submit(AppExecutorUtil.getAppExecutorService())

      task
    }
  }
}
