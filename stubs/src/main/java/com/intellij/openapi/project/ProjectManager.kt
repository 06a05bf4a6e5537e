// Stand-in for the IDE's ProjectManager: the default project and the projects opened from folders.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManager {
  val defaultProject: Project = Project(null)

  private val projects = CopyOnWriteArrayList<Project>()

  val openProjects: List<Project>
    get() = projects

  /** Opens the project in the folder [path], or null where there is no such folder. */
  fun loadAndOpenProject(path: String): Project? {
    val folder = Path.of(path).toAbsolutePath().normalize()
    if (!Files.isDirectory(folder)) return null
    return projects.firstOrNull { it.basePath == folder.toString() } ?: Project(folder.toString()).also { projects.add(it) }
  }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
