// Stand-in for the IDE's Project.getRdProjectId(): the id under which a client knows a project.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ProjectId

fun Project.getRdProjectId(): ProjectId = rdProjectId
