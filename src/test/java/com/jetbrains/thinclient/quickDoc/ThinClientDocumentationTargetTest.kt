package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  private val provider = ThinClientEditorDocumentationTargetProvider(Project(null))
  private val editor = TextControlId("doc", "editor")

  /**
   * Assumes the target always answers with asynchronous documentation, since any other result type
   * fails the cast. A null from the supplier gives null HTML.
   */
  private suspend fun ThinClientDocumentationTarget.html() = (computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()?.html

  @Test
  fun `the target shows its location and is its own pointer`() {
    val info = QuickDocElementInfo("Foo", "<p>foo</p>", "Foo.kt")
    val target = ThinClientDocumentationTarget(provider, editor, 3, LifetimeDefinition(), null, info)
    assertEquals("Foo.kt", target.computePresentation().locationText)
    // The pointer gives back this very instance, not an equal copy.
    assertSame(target, target.createPointer().dereference())
  }

  @Test
  fun `a link resolves through the session to a target with the linked documentation`() = runBlocking {
    val session = QuickDocSession(editor, 3, emptyList())
    // The handler echoes the link URL into the HTML, so the check below proves that "bar" reached
    // the session.
    session.fetchInfoByLink.set { _, url -> RdTask.fromResult(QuickDocElementInfo("Bar", "<p>$url</p>", "Bar.kt")) }
    val resolved = ThinClientDocumentationTarget(provider, editor, 3, LifetimeDefinition(), session).resolveLink("bar")!!.target
    resolved as ThinClientDocumentationTarget
    assertEquals("Bar.kt", resolved.computePresentation().locationText)
    assertEquals("<p>bar</p>", resolved.html())
  }

  @Test
  fun `no documentation once the lifetime has ended`() = runBlocking {
    // The lifetime ends before the target is even created.
    val ended = LifetimeDefinition().apply { terminate() }
    assertNull(ThinClientDocumentationTarget(provider, editor, 3, ended).html())
  }
}
