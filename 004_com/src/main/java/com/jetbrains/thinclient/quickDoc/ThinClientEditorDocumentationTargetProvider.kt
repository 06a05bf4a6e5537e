package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Gives the documentation of an editor offset from the backend; each new target ends the previous target's quick-doc session. */
internal class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private var lastLifetime: LifetimeDefinition? = null

  val nextLifetime: Lifetime
    get() = synchronized(this) {
      lastLifetime?.terminate()
      LifetimeDefinition().also { lastLifetime = it }
    }

  fun documentationTarget(editorId: TextControlId, offset: Int): DocumentationTarget = ThinClientDocumentationTarget(this, editorId, offset)
}
