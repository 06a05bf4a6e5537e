package com.jetbrains.thinclient.connection

import com.intellij.ui.LicensingFacade
import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The backend's plug-in [id] is enabled. */
data class PluginEnabledCapability(val id: String)

/** The backend checks its plug-ins' licences itself. */
class PluginCheckCapability {
  override fun equals(other: Any?): Boolean = other is PluginCheckCapability
  override fun hashCode(): Int = javaClass.hashCode()
}

/** What the backend of a protocol has announced that it can do. */
class CustomServices {
  val announced: MutableSet<Any> = ConcurrentHashMap.newKeySet()

  /** Whether [protocol]'s backend has [capability]; when not [strict], a capability it has not announced counts as had. */
  suspend fun hasCapability(protocol: IProtocol, capability: Any, strict: Boolean): Boolean = capability in announced || !strict
}

val IProtocol.customServices: CustomServices
  get() = getOrCreateExtension(CustomServices::class.java, ::CustomServices)

/** The licence facts as JSON for the host. */
fun LicensingFacade.toJson(): String = buildJsonObject { put("platformProductCode", platformProductCode) }.toString()
