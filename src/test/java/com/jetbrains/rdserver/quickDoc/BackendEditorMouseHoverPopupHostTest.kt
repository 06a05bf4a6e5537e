package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.editors.BackendEditorHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

private const val TEXT = "val answer = 42"

/** An [T] that answers [answers] by method name, and null otherwise. */
private inline fun <reified T> fake(vararg answers: Pair<String, Any>): T =
  T::class.java.cast(Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answers.toMap()[method.name] })

/** The documentation target provider that the test's plugin.xml registers: a target for the word of [TEXT] at the offset. */
class WordTargetProvider : DocumentationTargetProvider {
  // Answers a target only when the offset falls inside a word of TEXT. Between words the list is
  // empty, so the "=" at offset 11 finds nothing.
  override fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget> =
    listOfNotNull(Regex("\\w+").findAll(TEXT).firstOrNull { offset in it.range }).map {
      // Each proxy answers only the one method named, and any other call on it returns null.
      fake<DocumentationTarget>("computePresentation" to fake<TargetPresentation>("getPresentableText" to it.value))
    }
}

class BackendEditorMouseHoverPopupHostTest {
  @Test
  fun `quick doc for an editor the client does not have answers null`() = runBlocking {
    val solution = Solution()
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest"), Protocol(), Lifetime.Eternal), Project(null), solution)
    // Nothing keeps the host; it is created only for its effect on the session's model.
    BackendEditorMouseHoverPopupHost(session)
    assertNull(solution.quickDocHostModel.startQuickDocSession.startSuspending(SessionRequest(TextControlId("doc", "editor"), 0)))
  }

  @Test
  fun `quick doc in a client's editor answers the provider's element at a word, and null elsewhere`() = runBlocking {
    val solution = Solution()
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest"), Protocol(), Lifetime.Eternal), Project(null), solution)
    val document = object : Document {
      override val text = TEXT
    }
    // A valid PSI file registered for the document lets the provider be asked about this editor's
    // text.
    PsiDocumentManager.getInstance(session.project).register(document, fake<PsiFile>("isValid" to true))
    val id = BackendEditorHost.textControlIdForSession(fake<Editor>("getDocument" to document), session.appSession)
    session.getService(BackendEditorMouseHoverPopupHost::class.java)
    val quickDoc = solution.quickDocHostModel.startQuickDocSession
    // "answer" spans offsets 4 to 9, and 4 + 2 = 6 lies inside it.
    assertEquals(listOf("answer"), quickDoc.startSuspending(SessionRequest(id, TEXT.indexOf("answer") + 2))!!.elements.map { it.presentableText })
    assertNull(quickDoc.startSuspending(SessionRequest(id, TEXT.indexOf("="))))
  }
}
