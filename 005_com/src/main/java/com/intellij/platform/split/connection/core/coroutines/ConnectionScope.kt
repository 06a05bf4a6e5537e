package com.intellij.platform.split.connection.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope that the split connection's own coroutines run in; one failing coroutine does not cancel the others. */
class ConnectionScope private constructor() {
  /**
   * With a SupervisorJob a failing child does not cancel its siblings or the scope.
   */
  private val scope = CoroutineScope(SupervisorJob() + CoroutineName("split connection"))

  fun coroutineScope(): CoroutineScope = scope

  companion object {
    private val instance = ConnectionScope()

    fun getInstance(): ConnectionScope = instance

    /**
     * The scope carries no dispatcher of its own; without this one, coroutines launched in it run
     * on Dispatchers.Default.
     */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
  }
}
