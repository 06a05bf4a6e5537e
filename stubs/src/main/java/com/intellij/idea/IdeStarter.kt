// Stand-in for the IDE's IdeStarter: the starter of the plain IDE; it reports the frame to the application listeners and opens the project named on the command line.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean
    get() = false

  override suspend fun start(args: List<String>) {
    coroutineScope {
      openProjectIfNeeded(args, ApplicationManager.getApplication(), this, PluginRegistry.publisher(AppLifecycleListener::class.java))
    }
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
    publisher.appFrameCreated(args)
    args.getOrNull(1)?.let { ProjectManager.getInstance().loadAndOpenProject(it) }
  }
}
