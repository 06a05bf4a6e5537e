package com.jetbrains.thinclient.ui

import com.intellij.openapi.ui.Messages
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The dialogs that tell the user why the connection to the host ended; [onClose] runs once the dialog is closed. */
object ControllerConnectionNotifications {
  fun showOtherControllerConnectedDialog(onClose: () -> Unit) {
    // The dialog is modal, so onClose runs only after the user has closed it.
    Messages.showInfoMessage(PlatformFrontendSplitBundle.message("thin.client.other.controller.connected"),
                             PlatformFrontendSplitBundle.message("thin.client.connection.closed.title"))
    onClose()
  }

  fun showRemoteDevErrorDialog(message: String, onClose: () -> Unit) {
    Messages.showErrorDialog(message, PlatformFrontendSplitBundle.message("thin.client.connection.closed.title"))
    onClose()
  }
}
