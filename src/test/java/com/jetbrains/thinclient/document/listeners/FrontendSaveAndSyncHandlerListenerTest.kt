package com.jetbrains.thinclient.document.listeners

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener
import com.intellij.idea.PluginRegistry
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FrontendSaveAndSyncHandlerListenerTest {
  @Test
  fun `a save asks the backend to save its settings unless the IDE saves by itself`() = runBlocking {
    // Registering the session makes it known to the sessions manager while the listener runs.
    val session = ClientAppSession(ClientId.current).also { ClientSessionsManager.register(it) }
    val submitted = FrontendAsyncRequestExecutor.getInstance(session).submitted
    val listeners = PluginRegistry.publisher(SaveAndSyncHandlerListener::class.java)

    // Forcing all settings to be saved sends one settings request with that flag set.
    listeners.beforeSave(SaveAndSyncHandler.SaveTask(forceSavingAllSettings = true), false)
    assertEquals(listOf(RdSaveSettingsRequest(true, false)), submitted.toList())

    // The flag is global, so it is reset in finally. While it is set, the save sends nothing and
    // the count stays at 1.
    FrontendSaveAllDocumentsListener.ideAutoSaves = true
    try {
      listeners.beforeSave(SaveAndSyncHandler.SaveTask(), true)
    }
    finally {
      FrontendSaveAllDocumentsListener.ideAutoSaves = false
    }
    assertEquals(1, submitted.size)
  }
}
