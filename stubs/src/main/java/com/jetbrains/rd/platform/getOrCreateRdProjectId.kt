// Stand-in for the IDE's project id: one protocol id a project, kept in its user data, and the project of an id.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

private val RD_PROJECT_ID = Key.create<RdProjectId>("RdProjectId")

private val projects = ConcurrentHashMap<RdProjectId, Project>()

fun Project.getOrCreateRdProjectId(): RdProjectId = synchronized(this) {
  getUserData(RD_PROJECT_ID) ?: RdProjectId(UUID.randomUUID().toString()).also { putUserData(RD_PROJECT_ID, it); projects[it] = this }
}

/** The project that was given this id. */
fun RdProjectId.toProject(): Project? = projects[this]

/** The project of a popup-model project id, which carries the same value. */
fun com.jetbrains.rd.ide.model.ProjectId.toProject(): Project? = RdProjectId(value).toProject()
