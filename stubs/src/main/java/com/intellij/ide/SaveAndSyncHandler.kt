// Stand-in for the IDE's SaveAndSyncHandler and its listener: a save request, and what is told before the IDE saves or refreshes.
package com.intellij.ide

class SaveAndSyncHandler {
  class SaveTask(val forceSavingAllSettings: Boolean = false)
}

interface SaveAndSyncHandlerListener {
  suspend fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean)
  suspend fun beforeRefresh()
}
