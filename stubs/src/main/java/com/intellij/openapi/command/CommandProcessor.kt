// Stand-in for the IDE's CommandProcessor: the command being run (its name and runnable) and whether an undo-transparent action runs; and the undo confirmation policies.
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager

open class CommandProcessor {
  @Volatile
  var currentCommand: Runnable? = null
    private set

  @Volatile
  var currentCommandName: String? = null
    private set

  @Volatile
  var isUndoTransparentActionInProgress: Boolean = false
    private set

  /** Runs [command] as the current command named [name]. */
  fun executeCommand(command: Runnable, name: String?) {
    currentCommand = command
    currentCommandName = name
    try {
      command.run()
    }
    finally {
      currentCommand = null
      currentCommandName = null
    }
  }

  fun runUndoTransparentAction(action: Runnable) {
    isUndoTransparentActionInProgress = true
    try {
      action.run()
    }
    finally {
      isUndoTransparentActionInProgress = false
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): CommandProcessor = ApplicationManager.getApplication().getService(CommandProcessor::class.java)
  }
}

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }
