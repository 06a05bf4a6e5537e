/*
 * Listens for the platform creating the default project and binds that project to the remote
 * session through SessionProjectBinder, using the lifetime definition given at construction.
 */
package com.jetbrains.rdserver.lifecycle

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

public class ProjectCreatedHandler internal constructor(private val session: RemoteAppSessionImpl, private val lifetimeDefinition: LifetimeDefinition) : DefaultProjectListener {
  override fun defaultProjectImplCreated(defaultProject: Project) {
    SessionProjectBinder.bindDefaultProject(session, lifetimeDefinition, defaultProject)
  }
}
