package com.jetbrains.thinclient.document.listeners

/** Whether the IDE saves documents by itself; while it does, the frontend sends the backend no save or refresh requests. */
object FrontendSaveAllDocumentsListener {
  @Volatile
  var ideAutoSaves: Boolean = false
}
