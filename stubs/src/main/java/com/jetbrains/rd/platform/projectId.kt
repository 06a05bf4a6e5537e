// Stand-in for the IDE's Project.rdProjectId: the id under which a client knows a project.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ProjectId

val Project.rdProjectId: ProjectId
  get() = ProjectId(basePath ?: "default")
