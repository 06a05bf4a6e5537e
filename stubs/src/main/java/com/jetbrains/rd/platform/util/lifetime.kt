// Stand-in for the IDE's Project.lifetime: the lifetime that ends when the project closes.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime

val Project.lifetime: Lifetime
  get() = lifetimeDefinition
