// Stand-in for the IDE's generated Solution model: the root model of a project's protocol, its lifecycle flags and the models attached to it as extensions.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap

class Solution {
  class SolutionLifecycle {
    val readyForExtsRegistration: Property<Boolean> = Property(false)
  }

  val solutionLifecycle: SolutionLifecycle = SolutionLifecycle()

  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> getOrCreateExtension(kind: Class<T>, create: () -> T): T = kind.cast(extensions.computeIfAbsent(kind) { create() })
}
