// Stand-in for the IDE's IProtocol: a connection's protocol, which holds the models created on it, one of each kind.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap

interface IProtocol {
  fun <T : Any> getOrCreateExtension(kind: Class<T>, create: () -> T): T
}

class Protocol : IProtocol {
  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  override fun <T : Any> getOrCreateExtension(kind: Class<T>, create: () -> T): T = kind.cast(extensions.computeIfAbsent(kind) { create() })
}
