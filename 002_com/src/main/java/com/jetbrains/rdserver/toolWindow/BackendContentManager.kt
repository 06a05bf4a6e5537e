package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The tabs of a client's tool window on the backend. */
class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()

    override fun getEmptyText(): StatusText = emptyText
  }

  @Volatile
  private var selected: Content? = null

  override fun getComponent(): JComponent = panel

  override fun getSelectedContent(): Content? = selected

  fun setSelectedContent(content: Content) {
    selected = content
    // Listeners are told on the caller's thread. The copy-on-write list lets a listener change the
    // listeners while it is being told.
    listeners.forEach { it.selectionChanged(content) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  /**
   * After dispose, no listener is told and nothing is selected until content is set again.
   */
  override fun dispose() {
    listeners.clear()
    selected = null
  }
}
