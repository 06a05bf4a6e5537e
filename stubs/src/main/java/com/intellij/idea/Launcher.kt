// Stand-in for the IDE's start-up: finds the application starter registered in META-INF/plugin.xml under the id given first on the command line, creates the application services marked for preloading, and calls premain, then start (or main), as the IDE would.
package com.intellij.idea

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

object Launcher {
  @JvmStatic
  fun main(args: Array<String>) {
    val id = args.firstOrNull()
    val starter = id?.let { ApplicationStarter.findStarter(it) }
    if (starter == null) {
      System.err.println("No application starter is registered under the id '${id ?: ""}' in META-INF/plugin.xml")
      exitProcess(2)
    }
    val arguments = args.toList()
    // This is always set to true, so every starter runs as a remote-development host; the IDE sets
    // it only in that mode.
    AppMode.setRemoteDevHost(true)
    PluginRegistry.extensions("com.intellij.applicationService").filter { it["preload"] == "true" && it["client"] == null }
      .forEach { ApplicationManager.getApplication().getService(Class.forName(it["serviceInterface"] ?: it.getValue("serviceImplementation"))) }
    starter.premain(arguments)
    if (starter is ModernApplicationStarter) {
      runBlocking { starter.start(arguments) }
    }
    else {
      starter.main(arguments)
    }
  }
}
