// Stand-in for the IDE's ShowingContainer: a hidden container that keeps components "showing" while a client shows them, per project.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.util.Collections
import java.util.WeakHashMap
import javax.swing.JComponent
import javax.swing.JPanel

class ShowingContainer private constructor() : JPanel() {
  companion object {
    private val containers = Collections.synchronizedMap(WeakHashMap<Project?, ShowingContainer>())

    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer = containers.getOrPut(project) { ShowingContainer() }
  }

  fun add(component: JComponent) {
    super.add(component)
  }

  fun remove(component: JComponent) {
    super.remove(component)
  }
}
