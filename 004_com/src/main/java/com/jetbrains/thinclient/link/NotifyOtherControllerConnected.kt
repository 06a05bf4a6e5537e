/*
 * Shows a dialog that another controller connected; its callback terminates this connection loop.
 */
package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.ui.ControllerConnectionNotifications

internal fun LinkConnectionLoop.notifyOtherControllerConnected() {
    ControllerConnectionNotifications.showOtherControllerConnectedDialog { terminate() }
}
