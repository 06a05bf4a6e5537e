package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel

/** Whether the following change under way was made on this side. */
object UserRequestFollowingCookie {
  /**
   * Per thread, so a local change on one thread does not mark changes on other threads.
   */
  private val localChange = ThreadLocal.withInitial { false }

  fun isLocalChange(): Boolean = localChange.get()

  fun using(block: () -> Unit) {
    // The finally block resets the flag even when block throws. A nested call clears it when the
    // inner call ends, before the outer one does.
    localChange.set(true)
    try {
      block()
    }
    finally {
      localChange.set(false)
    }
  }
}

/** Whether this is the host's user. */
val RdUserModel.isHost: Boolean
  get() = userId.clientIdValue == ClientId.localId.value

/**
 * Dialogs that ask about following and report a retarget.
 */
object UserNotifications {
  /** Asks whether to follow [user], who asked for it; a forced request needs no answer. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    // With force no dialog is shown; any answer but Yes skips onAccept.
    if (force || Messages.showYesNoDialog(CodeWithMeCommonBundle.message("follow.request.text", user.name),
                                          CodeWithMeCommonBundle.message("follow.request.title")) == Messages.YES) {
      onAccept()
    }
  }

  /**
   * The message shows raw client id values, not user names.
   */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserId, toUser: RdUserId) {
    Messages.showInfoMessage(CodeWithMeCommonBundle.message("following.retarget.text", fromUser.clientIdValue, toUser.clientIdValue),
                             CodeWithMeCommonBundle.message("following.retarget.title"))
  }
}
