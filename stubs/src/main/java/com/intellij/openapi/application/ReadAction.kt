// Stand-in for the IDE's ReadAction.nonBlocking: computes on a pool, drops the result once expired, and hands it to the EDT (or nowhere) when done.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.function.BooleanSupplier
import java.util.function.Consumer

object ReadAction {
  @JvmStatic
  fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task)
}

class NonBlockingReadAction<T> internal constructor(private val task: Callable<T>) {
  private val expired = ArrayList<BooleanSupplier>()
  private var onUiThread: Consumer<in T>? = null

  /**
   * These two ignore the project, unlike the IDE, which waits for commits and smart mode.
   */
  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

  fun inSmartMode(project: Project): NonBlockingReadAction<T> = this

  fun expireWhen(condition: BooleanSupplier): NonBlockingReadAction<T> = apply { expired += condition }

  fun expireWith(parent: Disposable): NonBlockingReadAction<T> = expireWhen { Disposer.isDisposed(parent) }

  fun finishOnUiThread(modality: ModalityState, consumer: Consumer<in T>): NonBlockingReadAction<T> = apply { onUiThread = consumer }

  fun submit(executor: Executor) {
    executor.execute {
      if (isExpired()) return@execute
      val result = task.call()
      val consumer = onUiThread ?: return@execute
      ApplicationManager.getApplication().invokeLater { if (!isExpired()) consumer.accept(result) }
    }
  }

  private fun isExpired(): Boolean = expired.any { it.asBoolean }
}
