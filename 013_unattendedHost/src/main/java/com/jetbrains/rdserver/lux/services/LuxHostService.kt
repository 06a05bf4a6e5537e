package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap

/**
 * The host side of the client's UI; a host that opens no project postpones its welcome frame until a client asks for it.
 */
class LuxHostService {
  /**
   * Volatile, so a postponement set on one thread is seen by others. Nothing here resets it.
   */
  @Volatile
  private var isWelcomeFrameShowingPostponed: Boolean = false

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  /** Registers the adapter of a window that the client shows under [id], until the adapter is disposed. */
  fun registerAdapter(id: Int, adapter: LuxComponentAdapter) {
    // Replaces any adapter already registered under id.
    adapters[id] = adapter
    // remove(id, adapter) keeps a newer adapter under the same id when the old one is disposed.
    com.intellij.openapi.util.Disposer.register(adapter.disposable) { adapters.remove(id, adapter) }
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
