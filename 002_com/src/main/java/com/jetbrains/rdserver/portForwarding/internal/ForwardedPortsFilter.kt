/*
 * Narrows lists of forwarded ports by direction and by target or counterpart port number, using
 * each port configuration's global, per-client direct and per-client reversed checks. Each filter
 * reads the flow key from PortForwardingManagerImpl once per call. When the key is set, the public
 * direction and port-number entry points return the list untouched. The private helpers, also
 * reached by the backend and frontend filters, instead return at most one port and ignore the port
 * number. Without a flow key, each filter keeps list order and may return several ports.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {
  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    // A set flow key returns the list unfiltered
    if (PortForwardingManagerImpl.getFlowKey() != null) return this

    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  /**
   * Without a flow key, keeps every global or per-client direct port in list order. With one,
   * per-client direct ports are excluded and only the first global port is returned, so the result
   * holds zero or one element.
   */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    val key = PortForwardingManagerImpl.getFlowKey()
    val result = mutableListOf<ForwardedPort>()
    for (forwardedPort in this) {
      if (forwardedPort.configuration.isGlobalForwardedPort()
          || (key == null && forwardedPort.configuration.isPerClientDirectForwardedPort())) {
        result.add(forwardedPort)
        if (key != null) {
          return result
        }
      }
    }
    return result
  }

  /**
   * Without a flow key, keeps the per-client reversed ports. With a flow key, the loop returns
   * before adding anything, so the result is empty for any input, even a list of reversed ports.
   */
  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    val key = PortForwardingManagerImpl.getFlowKey()
    val result = mutableListOf<ForwardedPort>()
    for (forwardedPort in this) {
      val reversed = forwardedPort.configuration.isPerClientReversedForwardedPort()
      if (key != null) {
        return result
      }
      if (reversed) {
        result.add(forwardedPort)
      }
    }
    return result
  }

  /**
   * Both directions compare the target port number; a set flow key short-circuits to the whole
   * list, as in filterPortsByDirection.
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType,
                                                                 targetPortNumber: Int): List<ForwardedPort> {
    if (PortForwardingManagerImpl.getFlowKey() != null) return this

    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType,
                                                                      counterpartPortNumber: Int): List<ForwardedPort> {
    if (PortForwardingManagerImpl.getFlowKey() != null) return this

    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /**
   * Matches from the backend side: direct ports whose target number matches, plus reversed ports
   * whose counterpart number matches. The two lists are concatenated without removing duplicates.
   * No flow-key shortcut applies here, so with a key set the result is at most the first global
   * port followed by the first per-client reversed port, whatever portNumber is.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)

  /**
   * Mirror of the backend filter: direct ports by counterpart number plus reversed ports by target
   * number, with the same concatenation and flow-key behavior.
   */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val key = PortForwardingManagerImpl.getFlowKey()
    val result = mutableListOf<ForwardedPort>()
    for (forwardedPort in this) {
      // The else branch parses as (global || per-client direct) && number match, so the number is
      // checked only without a key. For example, with no key, a global port targeting 8080 passes
      // for 8080 and fails for 3000.
      val matches = if (key != null) forwardedPort.configuration.isGlobalForwardedPort()
      else (forwardedPort.configuration.isGlobalForwardedPort()
            || forwardedPort.configuration.isPerClientDirectForwardedPort())
           && forwardedPort.targetPortNumber == targetPortNumber
      if (matches) {
        result.add(forwardedPort)
        // Stops at the first match when a flow key is set.
        if (key != null) {
          return result
        }
      }
    }
    return result
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val key = PortForwardingManagerImpl.getFlowKey()
    val result = mutableListOf<ForwardedPort>()
    for (forwardedPort in this) {
      // Same structure as the target filter but compares counterpartPortNumber.
      val matches = if (key != null) forwardedPort.configuration.isGlobalForwardedPort()
      else (forwardedPort.configuration.isGlobalForwardedPort()
            || forwardedPort.configuration.isPerClientDirectForwardedPort())
           && forwardedPort.counterpartPortNumber == counterpartPortNumber
      if (matches) {
        result.add(forwardedPort)
        if (key != null) {
          return result
        }
      }
    }
    return result
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val key = PortForwardingManagerImpl.getFlowKey()
    val result = mutableListOf<ForwardedPort>()
    for (forwardedPort in this) {
      // Ports must be per-client reversed. Without a key the target number must also match; with a
      // key, the first per-client reversed port is returned regardless of number.
      val matches = if (key != null) forwardedPort.configuration.isPerClientReversedForwardedPort()
      else forwardedPort.configuration.isPerClientReversedForwardedPort()
           && forwardedPort.targetPortNumber == targetPortNumber
      if (matches) {
        result.add(forwardedPort)
        if (key != null) {
          return result
        }
      }
    }
    return result
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val key = PortForwardingManagerImpl.getFlowKey()
    val result = mutableListOf<ForwardedPort>()
    for (forwardedPort in this) {
      // Same as the reversed target filter, comparing counterpartPortNumber instead.
      val matches = if (key != null) forwardedPort.configuration.isPerClientReversedForwardedPort()
      else forwardedPort.configuration.isPerClientReversedForwardedPort()
           && forwardedPort.counterpartPortNumber == counterpartPortNumber
      if (matches) {
        result.add(forwardedPort)
        if (key != null) {
          return result
        }
      }
    }
    return result
  }
}
