package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import java.awt.Window
import java.util.concurrent.atomic.AtomicInteger

/**
 * A host window that a client shows through Lux: it collects the window's draw operations until they are flushed to the client,
 * which it can do while it is bound to the client's model.
 */
class LuxComponentAdapter(val window: Window, val session: ClientAppSession, private val sendOperations: (Int) -> Unit) {
  val disposable: Disposable = Disposer.newDisposable()

  private val pendingOperations = AtomicInteger()

  @Volatile
  private var bound = true

  init {
    // Once the disposable is disposed, flushes stop sending; operations collected after that are
    // still counted, then dropped.
    Disposer.register(disposable) { bound = false }
  }

  fun drawOperationCollected() {
    pendingOperations.incrementAndGet()
  }

  /** How many draw operations wait to be flushed. */
  fun drawOperationsCollected(): Int = pendingOperations.get()

  fun isBound(): Boolean = bound

  /** Sends the collected operations to the client. */
  fun flush() {
    // The count is reset before the bound check, so a flush while unbound discards it instead of
    // keeping it for later.
    val operations = pendingOperations.getAndSet(0)
    if (operations > 0 && bound) sendOperations(operations)
  }
}
