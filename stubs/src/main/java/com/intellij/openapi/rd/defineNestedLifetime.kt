// Stand-in for the IDE's Disposable.defineNestedLifetime: a lifetime that ends when the Disposable is disposed.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.defineNestedLifetime(): LifetimeDefinition {
  val definition = Lifetime.Eternal.createNested()
  Disposer.register(this) { definition.terminate() }
  return definition
}
