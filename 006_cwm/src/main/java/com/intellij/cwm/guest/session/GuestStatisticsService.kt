package com.intellij.cwm.guest.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** Counts a project's guests for usage statistics. */
class GuestStatisticsService(private val project: Project) {
  /**
   * Counts only sessions of kind GUEST; zero when there are none.
   */
  fun guestCount(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
