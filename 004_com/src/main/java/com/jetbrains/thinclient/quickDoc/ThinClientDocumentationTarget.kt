/*
 * Serves quick documentation for one editor offset by asking a backend over the protocol model,
 * via a session started with the editor id and offset. The session request is held back until
 * documentation or a link is first needed, then runs once on the IO dispatcher and is shared by
 * later calls. Targets made by resolving a link reuse the parent's lifetime and session and carry
 * the info fetched for that link. The target acts as its own pointer, so dereferencing never
 * rebuilds it.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  /**
   * Coroutine scope that runs the session request off the calling thread.
   */
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Read only when no initial lifetime was given, so targets made from links never take a new
   * lifetime from the provider.
   */
  private val newLifetime by lazy { provider.nextLifetime }
  /**
   * Lazy start means the request is sent on the first await only, and every later await gets the
   * same result.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
      val session = getFrontendProjectSession(provider.project).protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(lifetime, SessionRequest(editorId, offset))
      // remembered so the presentation can show the location once the session is known
      computedQuickDocInfo = session?.initialInfo
      session
    }

  private var computedQuickDocInfo: QuickDocElementInfo? = null
  /**
   * Returns itself, so the pointer stays valid only while this object's lifetime and session do.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A dead lifetime yields null before any request is sent.
    if (lifetime.isNotAlive) return null
    // A supplied session skips the deferred request entirely.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Info passed in from a link wins over the session's first info, so a linked target shows the
    // linked element.
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override fun getBackgroundColor(): Color? = null

      override fun getIcon(): Icon? = null

      override fun getPresentableText(): String = PlatformFrontendSplitBundle.message("")

      override fun getPresentableTextAttributes(): TextAttributes? = null

      override fun getContainerText(): String? = null

      override fun getContainerTextAttributes(): TextAttributes? = null

      /**
       * Until the session has completed, location text is null unless initial info was passed in.
       */
      override fun getLocationText(): String? = (initialElementInfo ?: computedQuickDocInfo)?.locationText

      override fun getLocationIcon(): Icon? = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.fromModel()
    }
  }

  /**
   * Produces no documentation when there is no info, no HTML description, or highlighting returns
   * null.
   */
  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val documentationHtml = info.descriptionHtml ?: return@asyncDocumentation null
      RichTextHtmlUtils.highlightAttributedParts(documentationHtml)?.let(DocumentationResult::documentation)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val quickDocSession = tryGetOrCreateQuickDocSession() ?: return null
    // If the fetched info is null, the new target falls back to the session's initial info.
    return quickDocSession.fetchInfoByLink.startSuspending(lifetime, url).let { info -> LinkResolveResult.resolvedTarget(ThinClientDocumentationTarget(provider, editorId, offset, lifetime, quickDocSession, info)) }
  }
}
