/*
 * Builds a Swing list model of the trimmed, non-blank strings drawn by text commands while the
 * panel's host repaints once. A renderer listener appends each string and fires a one-row interval
 * event, and the lifetime bounds how long that listener stays registered.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

class LuxInspectorTextListModel(holder: LuxFrontendComponentHolder) :
  AbstractListModel<String>() {
  private val allText = mutableListOf<String>()

  init {
    val listener = object : LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        val command = operation.command as? LxDrawTextCommand
        if (command == null) return
        val text = command.text.trim()
        if (text.isEmpty()) return
        allText.add(text)
        // Both interval ends are the new last index, so after the third string the event covers
        // row 2 only.
        fireIntervalAdded(this, allText.size - 1, allText.size - 1)
      }
    }
    val lifetime = LifetimeDefinition()
    holder.panel.addRendererListener(lifetime, listener)
    // Text is collected only during the forced repaint; the listener is dropped once it completes.
    holder.panel.forceHostToRepaint { lifetime.terminate() }
  }

  override fun getSize(): Int {
    return allText.size
  }

  override fun getElementAt(index: Int): String {
    return allText[index]
  }
}
