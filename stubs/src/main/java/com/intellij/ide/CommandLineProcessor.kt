// Stand-in for the IDE's CommandLineProcessor: hands a command line to the starter it names, or opens the project it names.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.nio.file.Path

class CommandLineProcessorResult(val project: Project?, val future: Deferred<CliResult>)

object CommandLineProcessor {
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val first = args.firstOrNull() ?: return CommandLineProcessorResult(null, CompletableDeferred(CliResult.OK))
    val starter = ApplicationStarter.findStarter(first)
    if (starter != null && starter.canProcessExternalCommandLine()) {
      return CommandLineProcessorResult(null, CompletableDeferred(starter.processExternalCommandLine(args, currentDirectory)))
    }
    val project = ProjectManager.getInstance().loadAndOpenProject(Path.of(currentDirectory ?: "").resolve(first).toAbsolutePath().toString())
    return CommandLineProcessorResult(project, CompletableDeferred(CliResult.OK))
  }
}
