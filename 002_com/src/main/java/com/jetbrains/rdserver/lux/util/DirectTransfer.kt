package com.jetbrains.rdserver.lux.util

import java.awt.Component
import javax.swing.JComponent

/**
 * Set to true in a component's client properties; any other value, null included, counts as unset.
 */
internal const val DIRECT_TRANSFER = "lux.directTransfer"

/** Whether this component is shown to the client by direct transfer (drawn on the backend), itself or through a parent. */
val Component.isUnderDirectTransfer: Boolean
  get() = generateSequence(this) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER) == true }
