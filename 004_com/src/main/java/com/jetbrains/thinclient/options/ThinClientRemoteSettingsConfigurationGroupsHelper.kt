package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.ide.model.ProjectId
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import java.util.concurrent.ConcurrentHashMap

/** Makes the client's settings page for each page of the backend's settings dialog of a project, once. */
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  /**
   * One configurable per settings session and page id, so a page keeps its state across calls.
   */
  private val configurables = ConcurrentHashMap<Pair<RemoteSettingsSessionKey, String>, ThinClientRemoteConfigurable>()

  /** The page [id] of the backend's settings of [project] (of the application when null); null when the backend has none. */
  fun getConfigurableFromId(project: Project?, id: String): Configurable? {
    // A null project gives a key without a project id, which stands for the application's own
    // settings.
    val key = RemoteSettingsSessionKey(project?.let { ProjectId(it.getOrCreateRdProjectId().value) })
    val settingsSession = session.protocol.remoteSettingsModel.remoteSettingsSessions[key] ?: return null
    val info = settingsSession.configurablesInfos.firstOrNull { it.id == id } ?: return null
    // computeIfAbsent makes concurrent first calls for the same session and page agree on one
    // configurable; later calls return that same object.
    return configurables.computeIfAbsent(key to id) { ThinClientRemoteConfigurable(settingsSession, session, info) }
  }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}
