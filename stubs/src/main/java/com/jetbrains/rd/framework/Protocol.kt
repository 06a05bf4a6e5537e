// Stand-in for rd's Protocol: keeps one instance of each model extension created on it.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class Protocol(override val name: String) : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    clazz.javaObjectType.cast(extensions.computeIfAbsent(clazz) { create() })
}
