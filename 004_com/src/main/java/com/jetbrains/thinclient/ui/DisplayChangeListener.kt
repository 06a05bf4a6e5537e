@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import sun.java2d.SunGraphicsEnvironment

/** Calls [listener] when the screens change (added, removed, resized), while this lifetime lasts. */
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  // Outside a Sun graphics environment no listener is added, and nothing signals this.
  val environment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment ?: return
  val displayListener = object : sun.awt.DisplayChangedListener {
    override fun displayChanged() = listener()
    // Palette changes are ignored.
    override fun paletteChanged() {}
  }
  environment.addDisplayChangedListener(displayListener)
  // The listener is removed when the lifetime ends, so it never outlives it.
  onTermination { environment.removeDisplayChangedListener(displayListener) }
}
