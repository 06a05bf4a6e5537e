// Stand-in for the IDE's port-forwarding data keys: the suggestion an action works on.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey

object PortForwardingDataKeys {
  @JvmField
  val SUGGESTION: DataKey<Suggestion> = DataKey.create("portForwardingSuggestion")
}
