package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Per-client service holding the client's patch engine and the scope its patch work runs in. */
class BackendPatchEngineHost(private val session: ClientAppSession) {
  /**
   * Because of the SupervisorJob, one failing child neither cancels the scope nor its siblings.
   */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  val engine: PatchEngine = RdPatchEngine()

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service()
  }
}

/**
 * Shorthand for the engine of this session's host service.
 */
fun ClientAppSession.getEngine(): PatchEngine = BackendPatchEngineHost.getInstance(this).engine
