package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.util.lifetime

/** The host's follow-me registry of a project, with the host's user registered for the project's lifetime. */
class BackendFollowMeManager(project: Project) : FollowMeManager(project.lifetime) {
  /**
   * Runs during construction, after the FollowMeManager initialization, and is tied to the
   * project's lifetime.
   */
  init {
    initializeHostUser(project.lifetime)
  }

  /**
   * A base-class check through this fails off the event dispatch thread.
   */
  override fun assertIsDispatchThread() {
    ThreadingAssertions.assertEventDispatchThread()
  }

  /**
   * A retarget is only logged on this side.
   */
  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    LOG.info("$who now follows $transitiveFollowId, whom ${whomUser.name} follows")
  }

  private companion object {
    val LOG: Logger = Logger.getInstance(BackendFollowMeManager::class.java)
  }
}
