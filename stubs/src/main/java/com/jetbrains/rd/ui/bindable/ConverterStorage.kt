// Stand-in for the IDE's ConverterStorage: per client, the components that were sent as models, by the model's data id.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage private constructor() {
  private val components = ConcurrentHashMap<Int, Component>()
  private val ids = Collections.synchronizedMap(WeakHashMap<Component, Int>())

  fun storeComponent(component: Component, model: Any, lifetime: Lifetime) {
    val id = nextId.incrementAndGet()
    components[id] = component
    ids[component] = id
    lifetime.onTermination {
      components.remove(id)
      ids.remove(component)
    }
  }

  fun tryGetComponentByDataId(id: Int): Component? = components[id]

  companion object {
    private val nextId = AtomicInteger()
    private val storages = Collections.synchronizedMap(WeakHashMap<ClientAppSession, ConverterStorage>())

    fun getInstance(session: ClientAppSession): ConverterStorage = storages.getOrPut(session) { ConverterStorage() }

    fun getComponentId(component: Component?, session: ClientAppSession): Int? = component?.let { getInstance(session).ids[it] }
  }
}
