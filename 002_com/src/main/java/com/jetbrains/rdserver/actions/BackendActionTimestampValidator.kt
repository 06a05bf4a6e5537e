package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Extension point used by the backend to validate the timestamps of a request
 * against the actual timestamps.
 */
interface BackendActionTimestampValidator {
  /**
   * @param requestSet The timestamp set of the request.
   * @param actualSet The actual timestamp set.
   * @return a [TimestampUpgradeResult], or null.
   */
  fun validate(
    session: ClientAppSession,
    actionId: String,
    requestSet: ActionTimestampSet,
    actualSet: ActionTimestampSet,
  ): TimestampUpgradeResult?

  companion object {
    val EP: ExtensionPointName<BackendActionTimestampValidator> =
      ExtensionPointName("")
  }

}
