package com.jetbrains.thinclient.connection

import com.intellij.ide.b.U.bE
import com.intellij.ide.b.i
import com.intellij.ide.session.U
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.util.Key
import com.intellij.util.Producer
import com.intellij.util.application
import java.util.concurrent.ConcurrentHashMap

/** The licensing sessions open with remote hosts, by host. */
class RemoteSession {
  private val sessions = ConcurrentHashMap<Any, bE>()

  /** The session with [hostId], made by [factory] if none is open. */
  fun openSession(hostId: Any, factory: (String) -> bE): bE = sessions.computeIfAbsent(hostId) { factory(it.toString()) }

  fun closeSession(hostId: Any) {
    sessions.remove(hostId)
  }

  /** A plug-in of the remote product, as a participant of its licensing session; [licensed] tells whether it may run. */
  class PluginDescriptor(
    val displayName: String,
    val pluginId: PluginId,
    val category: String,
    val vendor: String,
    val sinceBuild: String,
    val format: String,
    val licensed: Producer<Boolean>,
  ) : U()

  companion object {
    fun getInstance(): RemoteSession = application.getService(RemoteSession::class.java)

    fun createPluginDescriptor(
      displayName: String,
      pluginId: PluginId,
      category: String,
      vendor: String,
      sinceBuild: String,
      format: String,
      licensed: Producer<Boolean>,
    ): U = PluginDescriptor(displayName, pluginId, category, vendor, sinceBuild, format, licensed)
  }
}

/** The keys of what a remote session puts on the application. */
object RemoteSessionKeys {
  /** How the session ends when the host goes away. */
  val disconnectTypeKey: Key<Boolean> = Key.create("RemoteSession.disconnectType")
}

/** The licensing entries of the products that this client can license, by product code. */
object Environments {
  private val environments = ConcurrentHashMap<String, i>()

  operator fun get(productCode: String): i? = environments[productCode]
}

/** The plug-in added to a product that is licensed as its own product, if there is one. */
object AddedPluginManager {
  @Volatile
  private var addedPluginId: String? = null

  fun getAddedPluginId(): String? = addedPluginId
}

/** Who the connection is with: whether its host's product needs a licensing session here. */
class ConnectionIdentifier(private val licensed: Boolean) {
  fun B(): Boolean = licensed
}
