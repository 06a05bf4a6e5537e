package com.jetbrains.rdserver.core

import com.intellij.idea.PluginRegistry
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope

/** A remote client's session with a project, with the project's root model on the client's protocol. */
class RemoteProjectSessionImpl(appSession: RemoteAppSessionImpl, project: Project, val protocolModel: Solution) : ClientProjectSession(project, appSession) {
  /** Creates the per-client project services that plugin.xml marks for preloading. */
  @Suppress("RedundantSuspendModifier")
  suspend fun preloadServices(coroutineScope: CoroutineScope) {
    // Takes only entries with client "remote" and preload "true". Uses the interface class if
    // given, otherwise the implementation; a missing implementation throws.
    PluginRegistry.extensions("com.intellij.projectService")
      .filter { it["client"] == "remote" && it["preload"] == "true" }
      .forEach { getService(Class.forName(it["serviceInterface"] ?: it.getValue("serviceImplementation"))) }
  }
}

/**
 * Throws ClassCastException for a session that is not a RemoteProjectSessionImpl.
 */
val ClientProjectSession.protocolModel: Solution
  get() = (this as RemoteProjectSessionImpl).protocolModel
