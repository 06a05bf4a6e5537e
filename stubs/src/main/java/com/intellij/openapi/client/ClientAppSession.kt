// Stand-in for the IDE's client sessions: a client's session with the application and with a project, the protocol it talks over, and its per-client services, created with the session, its project and a scope.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.PluginRegistry
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.concurrent.ConcurrentHashMap

open class ClientAppSession(val clientId: ClientId, val protocol: IProtocol = Protocol()) {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  /** Whether this client controls the host (rather than joining as a guest). */
  @Volatile
  var isController: Boolean = false

  /**
   * Always false here; the IDE's session reports true once disposed.
   */
  open val isDisposed: Boolean
    get() = false

  /** Whether this is the host's own session rather than a remote client's. */
  open val isLocal: Boolean
    get() = true

  /** Whether this is the session of the host's owner. */
  val isOwner: Boolean
    get() = isLocal

  val isRemote: Boolean
    get() = !isLocal

  /** A remote client that joined the host's session rather than controls it. */
  val isGuest: Boolean
    get() = isRemote && !isController

  /** The client's name as the host shows it. */
  val name: String
    get() = clientId.value

  fun getProjectSessions(): List<ClientProjectSession> = ClientSessionsManager.getProjectSessions(this)

  /** The per-client service registered for [serviceClass], made once for this session. */
  fun <T : Any> getService(serviceClass: Class<T>): T =
    createClientService(services, serviceClass, this, ApplicationManager.getApplication().lifetimeDefinition.coroutineScope)
}

open class ClientProjectSession(val project: Project, val appSession: ClientAppSession) {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  val clientId: ClientId
    get() = appSession.clientId

  val isController: Boolean
    get() = appSession.isController

  fun <T : Any> getService(serviceClass: Class<T>): T = createClientService(services, serviceClass, this, project, project.lifetimeDefinition.coroutineScope)
}

/** Builds the registered implementation with the session, its project and a scope where its constructor asks for them. */
private fun <T : Any> createClientService(services: MutableMap<Class<*>, Any>, serviceClass: Class<T>, vararg arguments: Any): T =
  serviceClass.cast(services.computeIfAbsent(serviceClass) { PluginRegistry.instantiate(PluginRegistry.serviceImplementation(it.name) ?: it.name, *arguments) })
