package com.jetbrains.thinclient.util.managedCache

/** A map that keeps at most [maxSize] entries and drops the least recently used one first. */
internal class LRUCache<K, V>(private val maxSize: Int = 1024) : LinkedHashMap<K, V>(16, 0.75f, true) {
  /**
   * Access order (the constructor's true) makes every get move its entry to the back; with the
   * default size, the 1025th entry pushes out the least recently used one.
   */
  override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
