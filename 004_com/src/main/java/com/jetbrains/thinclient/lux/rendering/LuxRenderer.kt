package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** Told of each draw operation once it is on the buffer. */
interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation)
}

/** Draws the host's draw operations for [panel] into a buffer of the panel's size, and paints the buffer. */
class LuxRenderer(lifetime: Lifetime, private val panel: LuxFrontendPanel, graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var buffer: BufferedImage? = null

  val bitmapSizeInBytes: Long
    get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0L

  init {
    graphics.operations.advise(lifetime) { apply(it) }
  }

  /** Makes a new, empty buffer when the panel's size has changed. */
  fun updateRenderer() {
    val width = panel.width.coerceAtLeast(1)
    val height = panel.height.coerceAtLeast(1)
    if (buffer?.let { it.width == width && it.height == height } != true) buffer = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  }

  private fun apply(operation: LxDrawOperation) {
    val image = buffer ?: return
    val command = operation.command
    if (command is LxDrawTextCommand) {
      val g = image.createGraphics()
      try {
        g.font = panel.font
        g.color = panel.foreground
        g.drawString(command.text, command.x, command.y)
      }
      finally {
        g.dispose()
      }
    }
    listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }
}
