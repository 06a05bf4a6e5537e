/*
 * Before a save, sends a settings-save request to the backend through the session's async request
 * executor, carrying the task's force-save-all-settings flag and whether to run immediately.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

suspend fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
  // When autosave is on, this returns without submitting anything; the elvis below likewise
  // returns when there is no frontend session.
  if (FrontendSaveAllDocumentsListener.ideAutoSaves) return
  (getFrontendAppSessionOrNull() ?: return)
    .let { FrontendAsyncRequestExecutor.getInstance(it) }
    .submitRequest(FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately))
}
