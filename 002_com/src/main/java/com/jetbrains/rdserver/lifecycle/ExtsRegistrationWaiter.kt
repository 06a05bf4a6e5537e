/*
 * Suspends until the solution lifecycle's readyForExtsRegistration property next reads true, as a
 * suspend function value taking a coroutine scope.
 */
package com.jetbrains.rdserver.lifecycle

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.threading.coroutines.nextTrueValue
import kotlinx.coroutines.CoroutineScope

internal class ExtsRegistrationWaiter(private val solution: Solution) : suspend (CoroutineScope) -> Boolean {
  override suspend operator fun invoke(scope: CoroutineScope): Boolean =
    solution.solutionLifecycle.readyForExtsRegistration.nextTrueValue()
}
