package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** The dialogs and notifications that tell a guest how its session went; the texts are CodeWithMeCommonBundle's. */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onExit: (() -> Unit)?) = show("guest.limit.reached", null, onExit)

  fun showNoRetriesLeftDialog(onExit: (() -> Unit)?) = show("no.retries.left", null, onExit)

  fun showSessionNotFoundDialog(message: String, onExit: (() -> Unit)?) = show("session.not.found", message, onExit)

  fun showCwmConnectionDeclinedDialog(message: String?, onExit: (() -> Unit)?) = show("connection.declined", message, onExit)

  fun showFreeSessionEndedDialog(onExit: (() -> Unit)?) = show("free.session.ended", null, onExit)

  fun showKickedByHostDialog(onExit: (() -> Unit)?) = show("kicked.by.host", null, onExit)

  fun showSessionEndedByHostDialog(message: String?, onExit: (() -> Unit)?) = show("session.ended.by.host", message, onExit)

  fun showCwmHostExitingDialog(message: String?, onExit: (() -> Unit)?) = show("host.exiting", message, onExit)

  fun showCwmErrorDialog(message: String, onExit: (() -> Unit)?) = show("error", message, onExit)

  fun showFollowingStoppedNotification(project: Project) {
    Messages.showInfoMessage(CodeWithMeCommonBundle.message("following.stopped.text"), CodeWithMeCommonBundle.message("following.stopped.title"))
  }

  /** Shows the dialog [key] with [message] or the dialog's own text, then calls [onExit]. */
  private fun show(key: String, message: String?, onExit: (() -> Unit)?) {
    // message replaces the bundle text but never the title; for key error the bundle keys are
    // error.text and error.title.
    Messages.showErrorDialog(message ?: CodeWithMeCommonBundle.message("$key.text"), CodeWithMeCommonBundle.message("$key.title"))
    // Runs after the modal dialog closes.
    onExit?.invoke()
  }
}
