package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener

/** Application listener: before the IDE saves or refreshes, asks the backend to do the same. */
class FrontendSaveAndSyncHandlerListener : SaveAndSyncHandlerListener {
  override suspend fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    com.jetbrains.thinclient.document.listeners.beforeSave(task, forceExecuteImmediately)
  }

  override suspend fun beforeRefresh() {
    com.jetbrains.thinclient.document.listeners.beforeRefresh()
  }
}
