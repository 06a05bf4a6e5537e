package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.application.ModernApplicationStarter

/**
 * Shows the dialog that its second argument names, in a running host or in one it starts.
 */
internal class ShowDialogStarter : ModernApplicationStarter() {
  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Only the argument at index 1 is passed on; without one, null is passed.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ShowDialogStarterProcessExternalCommandLine2(args.getOrNull(1), this).run()

  override suspend fun start(args: List<String>) {
    // On a fresh start the result's message is printed to stdout.
    processExternalCommandLine(args, null).message()?.let { println(it) }
  }

  fun invokeAction(actionId: String) {
    // An unknown id throws IllegalStateException rather than doing nothing.
    val action = ActionManager.getInstance().getAction(actionId) ?: error("No action is registered under the id $actionId")
    // The event has an empty data context, so the action gets no project or editor from it.
    ActionUtil.performAction(action, AnActionEvent.createEvent(DataContext.EMPTY_CONTEXT, Presentation(), "", ActionUiKind.NONE, null))
  }
}
