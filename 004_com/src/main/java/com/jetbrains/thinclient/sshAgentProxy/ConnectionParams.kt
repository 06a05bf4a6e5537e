package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** The agent the user chose to forward; a specified key path left empty falls back to the autodetected key. */
data class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var specifiedKeyPath: String = "",
  val autodetectedKeyPath: String? = null,
) {
  /**
   * nullize(true) also treats whitespace-only paths as empty, so "  " falls back to the
   * autodetected key.
   */
  val resolvedKeyPath: String?
    get() = specifiedKeyPath.nullize(true) ?: autodetectedKeyPath
}
