package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.cef")

/** A query was cancelled on the backend, with the reason as message. */
class OurCancellationException(message: String) : Exception(message)

/** The answer a handler gives to a page's query, awaited on the backend and sent to the client. */
class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  // Completes once. After the first success, failure or cancel, later calls are ignored.
  private val answer = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    answer.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String) {
    answer.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  fun cancel(message: String) {
    // await then throws OurCancellationException carrying this message.
    answer.completeExceptionally(OurCancellationException(message))
  }

  // Suspends until one of the three calls above is made, and never completes if none is.
  suspend fun await(): RdCefQueryResponse = answer.await()
}

/** The frame the client's query came from. */
fun fromModel(frame: RdCefFrame): CefFrame = object : CefFrame {
  override fun getIdentifier(): String = frame.identifier
  override fun getName(): String = frame.name
  override fun getURL(): String = frame.url
}
