package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.jetbrains.rd.util.reactive.Property

/**
 * What the host tells a client's control center about itself.
 */
class GatewayAdditionalInfo {
  /**
   * All three start null until something sets them.
   */
  val hostnameShort = Property<String?>(null)
  val hostnameShortMaxLength = Property<Int?>(null)
  val hostnameLong = Property<String?>(null)
}
