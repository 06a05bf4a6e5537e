// Stand-in for the IDE's SettingsTreeView: the project a settings page belongs to.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  /** The given project, else the project of a page that belongs to one. */
  @JvmStatic
  fun prepareProject(project: Project?, configurable: Configurable): Project? = project ?: (configurable as? ProjectConfigurable)?.project
}

/** A settings page of one project. */
interface ProjectConfigurable : Configurable {
  val project: Project
}
