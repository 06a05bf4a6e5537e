/*
 * Rebuilds an action's registration model whenever any property of that action changes, and sends
 * it to the client as a single-item registerActions batch.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.runInEdt
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

private class ActionChangeListener(
  private val host: BackendActionsRegistrationHost,
  private val action: AnAction,
  private val options: BackendActionConverter.Options,
  private val actionsModel: AsyncActionsModel
) : PropertyChangeListener {
  override fun propertyChange(evt: PropertyChangeEvent) {
    runInEdt {
      // Conversion happens on the EDT; if the converter returns null, nothing is sent.
      val model = host.converter.createModel(action, options) ?: return@runInEdt
      actionsModel.registerActions.fire(arrayListOf(model))
    }
  }
}
