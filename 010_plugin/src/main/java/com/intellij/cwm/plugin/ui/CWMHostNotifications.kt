package com.intellij.cwm.plugin.ui

/**
 * Each DisplayId holds its balloon id in value.
 */
object CWMHostNotifications {
  /** The ids of the host's notification balloons. */
  enum class DisplayId(val value: String)
}
