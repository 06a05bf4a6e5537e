package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Reports the client's font metrics and text rendering settings to the host of a remote-control session. */
interface ThinClientFontMetricsReporterBase {
  /**
   * The logger is named after the implementing class, not this interface.
   */
  val logger: Logger
    get() = Logger.getInstance(javaClass)

  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text was drawn at another size than the host measured it. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
