package com.jetbrains.rdserver.lifecycle

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** Opens a client's project sessions for the projects of the backend. */
internal object SessionProjectBinder {
  /** Gives [session] a project session for the default project, closed when [lifetimeDefinition] ends. */
  fun bindDefaultProject(session: RemoteAppSessionImpl, lifetimeDefinition: LifetimeDefinition, defaultProject: Project) {
    // The default project gets an empty Solution.
    val projectSession = RemoteProjectSessionImpl(session, defaultProject, Solution())
    ClientSessionsManager.register(projectSession)
    // Unregistering is tied to the lifetime, so the project session lasts no longer than the
    // client's.
    lifetimeDefinition.onTermination { ClientSessionsManager.unregister(projectSession) }
  }
}
