package com.intellij.platform.split.connection.lifecycle

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(TransportCreatorRegistry::class.java)

/**
 * The same logger as the one above, under a second name.
 */
internal val LOG: Logger = logger

/** Records the connection attempt [name] that got [transportInfo]. */
internal fun TransportCreatorRegistry.registerTransport(name: String, transportInfo: TransportInfo) {
  // The debug check avoids building the message when debug logging is off.
  if (logger.isDebugEnabled) logger.debug("$name: ${transportInfo.name} (${transportInfo.id})")
}
