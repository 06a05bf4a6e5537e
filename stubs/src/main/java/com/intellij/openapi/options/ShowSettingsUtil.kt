// Stand-in for the IDE's ShowSettingsUtil: a headless host shows no settings dialog, so it logs the pages it was asked to show.
package com.intellij.openapi.options

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

open class ShowSettingsUtil {
  private val logger = Logger.getInstance(ShowSettingsUtil::class.java)

  fun editConfigurable(project: Project?, configurable: Configurable) {
    logger.info("Settings page: ${configurable.displayName} (project ${project?.basePath})")
  }

  fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    logger.info("Settings: " + groups.flatMap { it.configurables }.joinToString { it.displayName } + " (project ${project?.basePath})")
  }

  companion object {
    @JvmStatic
    fun getInstance(): ShowSettingsUtil = ApplicationManager.getApplication().getService(ShowSettingsUtil::class.java)
  }
}
