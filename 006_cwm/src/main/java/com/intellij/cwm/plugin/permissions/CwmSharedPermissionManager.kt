package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The permissions granted to one guest, by name. */
class ClientPermissionModel {
  /**
   * Only names mapped to true count as granted: {edit=true, run=false} gives [edit], sorted.
   */
  val permissions: MutableMap<String, Boolean> = ConcurrentHashMap()
}

/** The names of the granted permissions, for usage statistics. */
fun ClientPermissionModel.toStatisticsData(): List<String> = permissions.filterValues { it }.keys.sorted()

/** The permissions of each guest of a project. */
class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientId, ClientPermissionModel>()

  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel =
    models.getOrPut(session.clientId) { ClientPermissionModel() }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}
