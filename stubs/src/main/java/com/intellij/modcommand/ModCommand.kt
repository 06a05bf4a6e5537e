// Stand-in for the IDE's ModCommand: the commands an intention returns (edits, files, navigation, messages, dialogs), as plain values.
package com.intellij.modcommand

import com.intellij.openapi.vfs.VirtualFile

sealed interface ModCommand {
  companion object {
    /** A command that shows [message] as an error. */
    @JvmStatic
    fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)

    @JvmStatic
    fun nop(): ModCommand = ModNothing
  }
}

data class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

object ModNothing : ModCommand

data class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}

data class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
data class ModCopyToClipboard(val content: String) : ModCommand
data class ModOpenUrl(val url: String) : ModCommand
data class ModCreateFile(val file: VirtualFile, val text: String) : ModCommand
data class ModDeleteFile(val file: VirtualFile) : ModCommand
data class ModMoveFile(val file: VirtualFile, val target: VirtualFile) : ModCommand
data class ModHighlight(val file: VirtualFile, val ranges: List<IntRange>) : ModCommand
data class ModNavigate(val file: VirtualFile, val caret: Int) : ModCommand
data class ModStartRename(val file: VirtualFile, val offset: Int, val nameSuggestions: List<String>) : ModCommand
data class ModStartTemplate(val file: VirtualFile, val fields: List<String>) : ModCommand
data class ModUpdateFileText(val file: VirtualFile, val oldText: String, val newText: String) : ModCommand
data class ModUpdateReferences(val file: VirtualFile, val oldText: String) : ModCommand
data class ModShowConflicts(val conflicts: Map<String, List<String>>, val nextStep: ModCommand) : ModCommand
data class ModEditOptions(val title: String) : ModCommand
data class ModUpdateSystemOptions(val options: Map<String, Any?>) : ModCommand

/** Where a command was computed: the project and the file. */
class ActionContext(val project: com.intellij.openapi.project.Project, val file: com.intellij.psi.PsiFile?)

interface ModCommandExecutor {
  enum class BatchExecutionResult { SUCCESS, ABORT, CONFLICTS_FOUND }

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: com.intellij.openapi.editor.Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult
}
