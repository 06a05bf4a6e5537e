// Stand-in for the IDE's ProjectId: a project's id that is the same on the frontend and the backend; here, from its folder.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val serializedValue: String)

fun Project.projectId(): ProjectId = ProjectId(basePath.orEmpty())
