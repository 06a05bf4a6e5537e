// Stand-in for the IDE's Project: a project folder, the user data put on it, its services, lifetime and message bus.
package com.intellij.openapi.project

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.PluginRegistry
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.util.Key
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.util.concurrent.ConcurrentHashMap

open class Project(val basePath: String?) {
  private val userData = ConcurrentHashMap<Key<*>, Any>()

  val messageBus: MessageBus = MessageBus(null)

  private val services = HashMap<Class<*>, Any>()

  internal val lifetimeDefinition = LifetimeDefinition()

  fun <T> getUserData(key: Key<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return userData[key] as T?
  }

  fun <T> putUserData(key: Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  /** The project service registered for [serviceClass], created on first request with this project, a scope that ends with it and the current client's session where its constructor asks for them. */
  fun <T : Any> getService(serviceClass: Class<T>): T = synchronized(services) {
    serviceClass.cast(services.getOrPut(serviceClass) {
      val arguments = listOfNotNull(this, lifetimeDefinition.coroutineScope, ClientSessionsManager.getProjectSession(this, ClientId.current))
      PluginRegistry.instantiate(PluginRegistry.projectServiceImplementation(serviceClass), *arguments.toTypedArray())
    })
  }

  val isDisposed: Boolean
    get() = lifetimeDefinition.isNotAlive
}
