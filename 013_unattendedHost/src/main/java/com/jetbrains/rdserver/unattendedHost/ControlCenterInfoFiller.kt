/*
 * Copies the short hostname, its maximum length and the long hostname from the control-center
 * provider into the matching fields of the additional-info object.
 */
package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.rdserver.unattendedHost.customization.controlCenter.GatewayAdditionalInfo
import com.jetbrains.rdserver.unattendedHost.customization.controlCenter.GatewayControlCenterProvider

class ControlCenterInfoFiller(private val additionalInfo: GatewayAdditionalInfo,
                              private val controlCenter: GatewayControlCenterProvider) {
  /**
   * As an operator, it is run as filler() and must be called from a coroutine or another suspend
   * function.
   */
  suspend operator fun invoke() {
    additionalInfo.hostnameShort.set(controlCenter.hostnameShort)
    additionalInfo.hostnameShortMaxLength.set(controlCenter.hostnameShortMaxLength)
    additionalInfo.hostnameLong.set(controlCenter.hostnameLong)
  }
}
