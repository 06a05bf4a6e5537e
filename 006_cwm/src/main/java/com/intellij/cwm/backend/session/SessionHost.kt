package com.intellij.cwm.backend.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The server of a project's collaboration session. */
interface SessionHost

/** The session host of a project, once one serves it. */
class SessionHostManager {
  @Volatile
  private var host: SessionHost? = null

  /**
   * Throws IllegalStateException while no host is set.
   */
  fun host(): SessionHost = host ?: error("No session host serves this project")

  companion object {
    // One instance per project, from the project's service container.
    fun getInstance(project: Project): SessionHostManager = project.service()
  }
}
