/*
 * Invoking it asks the host to send its action registry over the given async actions model.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel

internal class MyListenerExtensionCreated(private val host: BackendActionsRegistrationHost, private val model: AsyncActionsModel) {
  suspend operator fun invoke() {
    host.sendActionRegistry(model)
  }
}
