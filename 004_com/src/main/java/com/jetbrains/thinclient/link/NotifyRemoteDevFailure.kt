/*
 * Shows a remote-dev error dialog and terminates the connection loop when the dialog closes.
 */
package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.errors.RemoteDevException
import com.jetbrains.thinclient.ui.ControllerConnectionNotifications

internal fun LinkConnectionLoop.notifyRemoteDevFailure(e: Throwable) {
    // Precondition: e must be a RemoteDevException, otherwise this cast throws ClassCastException
    // before any dialog appears.
    val exception = e as RemoteDevException
    ControllerConnectionNotifications.showRemoteDevErrorDialog(
        message = exception.errorMessage(),
        onClose = { terminate() }
    )
}
