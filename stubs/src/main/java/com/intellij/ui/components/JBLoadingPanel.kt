// Stand-in for the IDE's JBLoadingPanel: a panel that shows "Loading..." until its content is loaded.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.LayoutManager
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants

open class JBLoadingPanel(layout: LayoutManager?, parent: Disposable) : JPanel(BorderLayout()) {
  /** The panel that holds the content. */
  val contentPanel: JPanel = JPanel(layout)
  private val loadingLabel = JLabel("Loading...", SwingConstants.CENTER)

  init {
    super.add(contentPanel, BorderLayout.CENTER)
  }

  fun startLoading() {
    remove(contentPanel)
    super.add(loadingLabel, BorderLayout.CENTER)
    revalidate()
  }

  fun stopLoading() {
    remove(loadingLabel)
    super.add(contentPanel, BorderLayout.CENTER)
    revalidate()
  }

  override fun add(component: java.awt.Component, constraints: Any?) {
    contentPanel.add(component, constraints)
  }
}
