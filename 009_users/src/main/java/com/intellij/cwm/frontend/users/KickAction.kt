package com.intellij.cwm.frontend.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost.CollaborationSession

/** The action that asks the host to drop [user] from [session]. */
fun createKickAction(session: CollaborationSession, user: RdUserModel): AnAction = object : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // This only fires the signal. The removal is up to the host, and nothing here waits for it.
    session.kickUser.fire(user.userId)
  }
}
