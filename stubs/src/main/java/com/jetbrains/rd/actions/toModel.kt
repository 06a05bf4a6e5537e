// Stand-in for the IDE's presentation conversion: an action's presentation as a protocol model.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.PresentationModel

fun Presentation.toModel(action: AnAction, session: ClientAppSession): PresentationModel = PresentationModel(text, isEnabled, isVisible)
