/*
 * Invoking it fires one registerActions event that carries the whole given list of registration
 * models at once.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel

internal class SendActionRegistry(private val actionsModel: AsyncActionsModel, private val models: List<ActionRegistrationModel>) {
  suspend operator fun invoke() {
    actionsModel.registerActions.fire(models)
  }
}
