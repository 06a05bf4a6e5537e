package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The provider of the backend's documentation targets for [project]: each new target ends the previous target's quick-doc session. */
internal class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private var lastLifetime: LifetimeDefinition? = null

  val nextLifetime: Lifetime
    get() = synchronized(this) {
      // The previous lifetime is terminated before the new one is made, and both happen under the
      // lock, so only one lifetime is ever left live.
      lastLifetime?.terminate()
      LifetimeDefinition().also { lastLifetime = it }
    }
}
