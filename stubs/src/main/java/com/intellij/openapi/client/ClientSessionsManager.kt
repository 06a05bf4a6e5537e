// Stand-in for the IDE's ClientSessionsManager: the sessions that the host has opened, by client id.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

object ClientSessionsManager {
  private val appSessions = ConcurrentHashMap<ClientId, ClientAppSession>()
  private val projectSessions = ConcurrentHashMap<Pair<Project, ClientId>, ClientProjectSession>()

  /** The host's part: a session that has opened. */
  fun register(session: ClientAppSession) {
    appSessions[session.clientId] = session
  }

  fun register(session: ClientProjectSession) {
    projectSessions[session.project to session.appSession.clientId] = session
  }

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? = appSessions[clientId]

  fun unregister(session: ClientProjectSession) {
    projectSessions.remove(session.project to session.appSession.clientId, session)
  }

  fun getProjectSessions(appSession: ClientAppSession): List<ClientProjectSession> =
    projectSessions.values.filter { it.appSession === appSession }

  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    projectSessions.values.filter { it.project === project && kind.matches(it.clientId) }

  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? = projectSessions[project to clientId]

  @JvmStatic
  fun getAppSessions(): List<ClientAppSession> = appSessions.values.toList()
}
