// Stand-in for the IDE's ContentManagerWatcher: keeps a tool window available while its content manager has tabs.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener

object ContentManagerWatcher {
  @JvmStatic
  fun watchContentManager(toolWindow: ToolWindow, contentManager: ContentManager) {
    // The tool window is never made unavailable again; the IDE's watcher does that when the last
    // tab is removed.
    contentManager.addContentManagerListener(object : ContentManagerListener {
      override fun contentAdded(content: Content) {
        toolWindow.setAvailable(true)
      }
    })
  }
}
