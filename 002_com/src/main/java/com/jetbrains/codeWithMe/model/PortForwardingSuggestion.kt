// Protocol model of a port-forwarding suggestion: a plain holder of the suggested host port.
package com.jetbrains.codeWithMe.model

/**
 * Not a data class, so equality is by identity.
 */
class PortForwardingSuggestion(val hostPortNumber: Int)
