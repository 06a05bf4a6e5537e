package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent
import javax.swing.border.AbstractBorder

/** Outlines the components of the pages shown to the client that match the dialog's search, while they are shown. */
class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<BackendConfigurablesGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  /**
   * Read on each paint, possibly on a thread other than the one that sets it; an empty text
   * outlines nothing.
   */
  @Volatile
  var searchText: String = ""

  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    // The old border still paints first, and it is put back when [lifetime] ends.
    val previous = component.border
    component.border = object : AbstractBorder() {
      override fun paintBorder(c: java.awt.Component, g: Graphics, x: Int, y: Int, width: Int, height: Int) {
        previous?.paintBorder(c, g, x, y, width, height)
        // Matching is on the page's display name, ignoring case, so every component of a matching
        // page is outlined.
        if (searchText.isNotEmpty() && configurable.displayName.contains(searchText, ignoreCase = true)) {
          g.color = Color.ORANGE
          // The - 1 keeps the outline inside: a 100-wide component at x 0 gets edges at 0 and 99.
          g.drawRect(x, y, width - 1, height - 1)
        }
      }
    }
    lifetime.onTermination { component.border = previous }
  }
}
