// Stand-in for the IDE's remote managed-cache API: the backend's caches of byte entries, by cache id; here they live in this process.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

class RemoteManagedCacheApi {
  private class Store(val version: Int) {
    val entries = ConcurrentHashMap<String, Pair<ByteArray, ByteArray>>()
  }

  private val caches = ConcurrentHashMap<CacheId, Store>()

  private fun ByteArray.asKey() = String(this, Charsets.ISO_8859_1)

  /** Opens the cache, dropping what an older serialization version left, and hands out its entries. */
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val store = caches.compute(cacheId) { _, old -> old?.takeIf { it.version == params.serDeVersion } ?: Store(params.serDeVersion) }!!
    return store.entries.values.toList().asFlow()
  }

  /** Stores [value] under [key]; a null value removes the entry. */
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val entries = caches[cacheId]?.entries ?: return
    if (value == null) entries.remove(key.asKey()) else entries[key.asKey()] = key to value
  }

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = caches[cacheId]?.entries?.get(key.asKey())?.second

  companion object {
    @JvmStatic
    fun getInstance(): RemoteManagedCacheApi = com.intellij.openapi.application.ApplicationManager.getApplication().getService(RemoteManagedCacheApi::class.java)
  }
}
