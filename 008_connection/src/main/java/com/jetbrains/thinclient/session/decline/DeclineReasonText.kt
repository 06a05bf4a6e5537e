package com.jetbrains.thinclient.session.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The text that tells the user why the host declined the connection. */
class DeclineReasonText(private val reason: ConnectionDeclineReason) {
  /**
   * The bundle needs a key for each reason name, so renaming a reason loses its text.
   */
  fun text(): String = PlatformFrontendSplitBundle.message("thin.client.connection.declined.${reason.name}")
}
