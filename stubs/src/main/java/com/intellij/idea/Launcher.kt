// Stand-in for the IDE's start-up: finds the application starter registered in META-INF/plugin.xml under the id given first on the command line and calls premain, then start (or main), as the IDE would.
package com.intellij.idea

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
    AppMode.setRemoteDevHost(true)
    starter.premain(arguments)
    if (starter is ModernApplicationStarter) {
      runBlocking { starter.start(arguments) }
    }
    else {
      starter.main(arguments)
    }
  }
}
