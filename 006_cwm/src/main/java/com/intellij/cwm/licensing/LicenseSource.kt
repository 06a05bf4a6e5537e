package com.intellij.cwm.licensing

import com.intellij.ui.LicensingFacade

/** Where the collaboration licence comes from: the licence of the running product. */
object LicenseSource {
  /**
   * Empty when there is no licensing facade or it gives no product code.
   */
  fun products(): List<String> = listOfNotNull(LicensingFacade.getInstance()?.platformProductCode)

  /** Whether a licence emulator stands in for the licensing facade; this host has none. */
  fun isEnabled(): Boolean = false
}
