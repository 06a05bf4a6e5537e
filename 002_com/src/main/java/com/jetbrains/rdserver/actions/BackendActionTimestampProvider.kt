package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/**
 * Extension point used by the backend to create [ActionTimestampSet] instances.
 *
 * [createSet] (from the data context) builds a timestamp set for the given context.
 *
 * [createSet] (from the set model) builds a timestamp set from an [ActionTimestampSetModel].
 */
interface BackendActionTimestampProvider {
  fun createSet(dataContext: DataContext): ActionTimestampSet
  fun createSet(setModel: ActionTimestampSetModel): ActionTimestampSet

  companion object {
    val EP: ExtensionPointName<BackendActionTimestampProvider> =
      ExtensionPointName("")
  }
}
