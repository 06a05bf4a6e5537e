/*
 * Wraps another application starter by running unattended-host setup and then handing the rest of
 * the command line to a delegate chosen by its first argument. Both premain and start drop the
 * first argument and filter the rest through UnattendedStarterUtil.stripRemoteDevArguments before
 * delegating. Start also runs UnattendedStarterUtil.start and the beforeDelegatingInStart hook
 * first. External command lines get the same cleaning.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.PortSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  private fun getCleanedArguments(args: List<String>): List<String> {
    // The first argument names this starter, so it is dropped; for example, [a, b, c] becomes the
    // filtered form of [b, c].
    return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
  }

  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    // An empty list, or a name with no registered starter, falls back to IdeStarter.
    return args.getOrNull(0)?.let { ApplicationStarter.findStarter(it) } ?: IdeStarter()
  }

  open val defaultPort: PortSpec = DefaultPorts.UNATTENDED_HOST

  override val isHeadless: Boolean = false

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleaned = getCleanedArguments(args)
    getDelegateStarter(cleaned).premain(cleaned)
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) {
  }

  override suspend fun start(args: List<String>) {
    // Gets the arguments before stripping, so it still sees the remote-dev ones.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleaned = getCleanedArguments(args)
    beforeDelegatingInStart(cleaned)
    val delegate = getDelegateStarter(cleaned)
    // Modern starters run in the current coroutine context, while others get a context chosen by
    // requiredModality.
    if (delegate is ModernApplicationStarter) {
      delegate.start(cleaned)
    } else {
      // 3: run outside the EDT, 2: EDT with any modality, otherwise: plain EDT
      withContext(
        when (delegate.requiredModality) {
          3 -> EmptyCoroutineContext
          2 -> Dispatchers.EDT + ModalityState.any().asContextElement()
          else -> Dispatchers.EDT
        }
      ) {
        delegate.main(cleaned)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleaned = getCleanedArguments(args)
    val result = CommandLineProcessor.processExternalCommandLine(cleaned, currentDirectory)
    // Suspends until the processor's future completes.
    return result.future.await()
  }
}
