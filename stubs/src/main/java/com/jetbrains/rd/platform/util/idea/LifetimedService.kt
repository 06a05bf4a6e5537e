// Stand-in for the IDE's LifetimedService: a service with a lifetime that ends when the service is disposed.
package com.jetbrains.rd.platform.util.idea

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

abstract class LifetimedService {
  private val serviceLifetimeDefinition = LifetimeDefinition()

  protected val serviceLifetime: Lifetime
    get() = serviceLifetimeDefinition

  fun dispose() {
    serviceLifetimeDefinition.terminate()
  }
}
