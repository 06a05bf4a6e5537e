// Stand-in for the IDE's ModCommandExecutorImpl: runs commands; an error message is shown and stops a batch, composites run in order, and the other commands' effects on files and editors are not rebuilt.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.ui.Messages

open class ModCommandExecutorImpl : ModCommandExecutor {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // Every command other than a composite or a message does nothing here, while the IDE applies
    // edits, file changes and navigation.
    when (command) {
      is ModCompositeCommand -> command.commands().forEach { executeInteractively(context, it, editor) }
      is ModDisplayMessage -> if (command.kind == ModDisplayMessage.MessageKind.ERROR) Messages.showErrorDialog(command.messageText, null)
                              else Messages.showInfoMessage(command.messageText, null)
      else -> {}
    }
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult = when (command) {
    is ModCompositeCommand -> command.commands().map { executeInBatch(context, it) }
      .firstOrNull { it != ModCommandExecutor.BatchExecutionResult.SUCCESS } ?: ModCommandExecutor.BatchExecutionResult.SUCCESS
    is ModDisplayMessage -> if (command.kind == ModDisplayMessage.MessageKind.ERROR) ModCommandExecutor.BatchExecutionResult.ABORT
                            else ModCommandExecutor.BatchExecutionResult.SUCCESS
    else -> ModCommandExecutor.BatchExecutionResult.SUCCESS
  }
}
