/*
 * Before a refresh, asks the backend to refresh through the session's async request executor,
 * unless the IDE autosaves or no frontend session exists.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

suspend fun beforeRefresh() {
  if (FrontendSaveAllDocumentsListener.ideAutoSaves) return
  (getFrontendAppSessionOrNull() ?: return)
    .let { FrontendAsyncRequestExecutor.getInstance(it) }
    .submitRequest(FrontendRefreshRequest())
}
