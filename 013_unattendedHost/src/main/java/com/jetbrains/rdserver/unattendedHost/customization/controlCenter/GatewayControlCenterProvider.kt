package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import java.net.InetAddress

/**
 * The host names that a client's control center shows: the full one, and the short one cut to at most [hostnameShortMaxLength] characters.
 */
open class GatewayControlCenterProvider {
  open val hostnameLong: String
    get() = InetAddress.getLocalHost().canonicalHostName

  open val hostnameShortMaxLength: Int
    get() = 20

  /**
   * Example: "a.b.c" gives "a". A first label longer than 20 characters is cut to 20.
   */
  open val hostnameShort: String
    get() = hostnameLong.substringBefore('.').take(hostnameShortMaxLength)
}
