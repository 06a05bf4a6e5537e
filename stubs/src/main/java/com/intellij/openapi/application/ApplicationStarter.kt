// Stand-in for the IDE's ApplicationStarter: what the IDE calls to start a program; starters are found by the id they are registered under.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.idea.PluginRegistry

interface ApplicationStarter {
  val isHeadless: Boolean
    get() = true

  /** 3: run outside the EDT, 2: on the EDT with any modality, otherwise on the plain EDT. */
  val requiredModality: Int
    get() = 1

  fun premain(args: List<String>) {
  }

  fun main(args: List<String>)

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not process external command lines")

  companion object {
    fun findStarter(key: String): ApplicationStarter? =
      PluginRegistry.extensions("com.intellij.appStarter").firstOrNull { it["id"] == key }?.let { PluginRegistry.instantiate(it.getValue("implementation")) }
  }
}
