package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/**
 * The remote settings pages of a client session: their lifetimes end with it, and for each project the components most
 * recently shown stay until newer ones push them out.
 */
class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  private val caches = ConcurrentHashMap<Any, FixedSizeFifoDeque<JComponent>>()

  /**
   * Pages without a project share one cache, keyed by this manager itself.
   */
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque<JComponent> =
    caches.computeIfAbsent(project ?: this) { FixedSizeFifoDeque(CACHED_COMPONENTS) }

  override fun dispose() {
    // Clearing drops the caches without running any element's eviction action.
    caches.clear()
  }

  /** At most [capacity] elements, newest first; an element pushed out runs the action it was put with. */
  class FixedSizeFifoDeque<T : Any>(private val capacity: Int) {
    private val elements = ArrayDeque<Pair<T, () -> Unit>>()

    @Synchronized
    fun putAsFirst(element: T, onEvict: () -> Unit) {
      // Putting an element already held moves it to the front and drops its old eviction action
      // unrun, so no element appears twice.
      elements.removeIf { it.first == element }
      elements.addFirst(element to onEvict)
      // With capacity 10, putting an 11th distinct element pushes out the oldest one.
      val evicted = if (elements.size > capacity) elements.removeLast() else null
      // The eviction action runs while this deque's lock is still held.
      evicted?.second?.invoke()
    }

    @Synchronized
    fun remove(element: T) {
      elements.removeIf { it.first == element }
    }

    @Synchronized
    fun contains(element: T): Boolean = elements.any { it.first == element }
  }

  companion object {
    /** How many pages' components stay ready for each project. */
    private const val CACHED_COMPONENTS = 10

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}
