/*
 * Checks a proposed forwarded port against the already registered ones and returns a
 * PortForwardingResult for the first problem found, or null when the port is acceptable.
 * validatePort picks the check from the configuration kind. Global and per-client direct ports get
 * the direct check, per-client reversed ports get the reverse check, and exposed ports get only
 * the range check. The direct and reverse checks test, in order, the port range, a duplicate on
 * the same side, and a cyclic pairing with an opposite-direction port. No state is kept between
 * calls apart from the logger.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType.DIRECT
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType.REVERSED
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterBackendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterFrontendForwardedPorts

object ForwardedPortValidator {
  private val logger = logger<ForwardedPortValidator>()

  /**
   * The first matching branch wins. A configuration that matches none of the four predicates
   * throws IllegalStateException through error instead of producing a result.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val config = port.configuration
    val result = when {
      config.isGlobalForwardedPort() || config.isPerClientDirectForwardedPort() ->
        validateDirectPort(ports, port)
      config.isPerClientReversedForwardedPort() -> validateReversePort(ports, port)
      config.isExposedPort() -> validateExposedPort(port)
      else -> error("Unknown port configuration type ${config::class.simpleName}")
    }

    // The lambda form builds the message only when debug logging is enabled, so a null result is
    // logged too.
    logger.debug { "Validation result for port $port: $result" }
    return result
  }

  /**
   * All three specific validators call this first. It reports the offending number together with
   * the allowed range so callers can show both.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? =
    if (portNumber !in PortForwardingConfiguration.validPortsRange) {
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    } else null

  /**
   * Ensures that port is valid for direct ["target local"->"host"] port forwarding
   */
  private fun validateDirectPort(existingPorts: List<ForwardedPort>, newPort: ForwardedPort): PortForwardingResult? {
    // Guards against the method being called directly with the wrong kind. It throws
    // IllegalArgumentException carrying the configuration class name.
    require(newPort.configuration.isGlobalForwardedPort() || newPort.configuration.isPerClientDirectForwardedPort()) {
      newPort.configuration.javaClass.simpleName
    }
    val portNumber = newPort.targetPortNumber
    // Returning early here means the duplicate and cyclic checks only ever see in-range numbers.
    validatePortInRange(portNumber)?.let { return it }

    existingPorts.filterBackendForwardedPorts(portNumber).let { filteredPorts ->
      return when {
        // The duplicate check comes before the cyclic check, so a port that fails both is reported
        // as PortAlreadyForwarded.
        filteredPorts.isNotEmpty() -> {
          PortForwardingResult.PortAlreadyForwarded(
              portNumber)
        }
        isBackendCyclicForwarding(existingPorts, portNumber) -> {
          PortForwardingResult.CyclicForwardingError(portNumber)
        }
        else -> null
      }
    }
  }

  /**
   * Ensures that port is valid for reverse ["host"->"target local"] port forwarding
   */
  private fun validateReversePort(existingPorts: List<ForwardedPort>, newPort: ForwardedPort): PortForwardingResult? {
    require(newPort.configuration.isPerClientReversedForwardedPort()) {
      newPort.configuration.javaClass.simpleName
    }
    val portNumber = newPort.targetPortNumber
    validatePortInRange(portNumber)?.let { return it }
    // Mirrors the direct check, but looks for duplicates among frontend-side ports instead of
    // backend-side ones.
    existingPorts.filterFrontendForwardedPorts(portNumber).let { filteredPorts ->
      return when {
        filteredPorts.isNotEmpty() -> {
          PortForwardingResult.PortAlreadyForwarded(
              portNumber)
        }
        isFrontendCyclicForwarding(existingPorts, portNumber) -> {
          PortForwardingResult.CyclicForwardingError(portNumber)
        }
        else -> null
      }
    }
  }

  /**
   * Exposed ports are not compared with existing ports at all, so only an out-of-range number
   * rejects them.
   */
  private fun validateExposedPort(newPort: ForwardedPort): PortForwardingResult? {
    require(newPort.configuration.isExposedPort()) {
      "${newPort.configuration::class.simpleName}"
    }
    return validatePortInRange(newPort.targetPortNumber)
  }

  private fun isCyclicForwarding(existingPorts: List<ForwardedPort>, portNumber: Int) =
    isBackendCyclicForwarding(existingPorts, portNumber) || isFrontendCyclicForwarding(existingPorts, portNumber)

  /**
   * Collects DIRECT candidates by target number and REVERSED candidates by counterpart number. If
   * either list is empty there can be no pair, so it returns false without looping.
   */
  private fun isBackendCyclicForwarding(existingPorts: List<ForwardedPort>, portNumber: Int): Boolean {

    val backendDirectlyForwardedPorts = existingPorts.filterForwardedPortsByTargetPortNumber(DIRECT,
                                                                               portNumber)

    if (backendDirectlyForwardedPorts.isEmpty()) {
      return false
    }

    val haveFrontendReversedPort = existingPorts.filterForwardedPortsByCounterpartPortNumber(REVERSED,
                                                                               portNumber)

    if (haveFrontendReversedPort.isEmpty()) {
      return false
    }


    // Tests every direct/reverse pair and returns on the first match, so the cost is the product
    // of the two list sizes.
    backendDirectlyForwardedPorts.forEach { directlyForwardedPort ->
      haveFrontendReversedPort.forEach { reverseForwardedPort ->
        // found port pair which path is known to cause cyclic forwarding
        if (isPortsCauseCyclicForwarding(directlyForwardedPort, reverseForwardedPort)) return true
      }
    }
    return false
  }

  /**
   * Same shape as the backend check with the selection swapped: DIRECT ports are chosen by
   * counterpart number and REVERSED ports by target number.
   */
  private fun isFrontendCyclicForwarding(existingPorts: List<ForwardedPort>, portNumber: Int): Boolean {

    val frontendReversedForwardedPorts = existingPorts.filterForwardedPortsByCounterpartPortNumber(DIRECT,
                                                                                     portNumber)

    if (frontendReversedForwardedPorts.isEmpty()) {
      return false
    }

    val backendReversePortForwarding = existingPorts.filterForwardedPortsByTargetPortNumber(REVERSED, portNumber)

    if (backendReversePortForwarding.isEmpty()) {
      return false
    }

    frontendReversedForwardedPorts.forEach { directlyForwardedPort ->
      backendReversePortForwarding.forEach { reverseForwardedPort ->
        // found port pair which path is known to cause cyclic forwarding
        if (isPortsCauseCyclicForwarding(directlyForwardedPort, reverseForwardedPort)) return true
      }
    }
    return false
  }

  /**
   * Both numbers must match. For example, direct 8080→3000 against reverse 8080→3000 gives true,
   * while a reverse counterpart of 3001 gives false.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean =
    directPort.targetPortNumber == reversePort.targetPortNumber &&
    directPort.counterpartPortNumber == reversePort.counterpartPortNumber
}
