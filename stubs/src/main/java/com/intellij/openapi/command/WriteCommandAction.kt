// Stand-in for the IDE's WriteCommandAction: runs the change as a command of the project's undo history; read and write locks are not modelled here.
package com.intellij.openapi.command

import com.intellij.openapi.project.Project

object WriteCommandAction {
  @JvmStatic
  fun runWriteCommandAction(project: Project?, runnable: Runnable) {
    CommandProcessor.getInstance().executeCommand(runnable, null)
  }
}
