// Stand-in for rd's IProtocol: a named protocol that holds the generated models attached to it as extensions.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}
