package com.jetbrains.rdserver.ports

/**
 * The ports that a host listens on when none is given with -p.
 */
object DefaultPorts {
  /**
   * Ten ports each, both ends included: 5990 to 5999.
   */
  val DEFAULT: PortSpec = PortRange(5990, 5999)

  val UNATTENDED_HOST: PortSpec = PortRange(6990, 6999)
}
