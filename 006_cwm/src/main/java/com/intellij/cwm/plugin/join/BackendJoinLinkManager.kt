package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The join link of a project's session: its session id and the data the link was made with, once a session is shared. */
class BackendJoinLinkManager {
  /**
   * Volatile, so each getter sees the latest value from any thread; the two fields are read apart,
   * not as one.
   */
  @Volatile
  private var currentSessionId: String? = null

  @Volatile
  private var joinLinkData: Any? = null

  fun getCurrentSessionId(): String? = currentSessionId

  fun getJoinLinkData(): Any? = joinLinkData

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}
