/*
 * Presents a typed local cache and a byte-keyed remote cache as one ManagedCache. Writes and
 * removals go to both caches. Reads use the local cache first, and get falls back to the remote
 * cache and decodes its bytes. At construction, a coroutine launched in the given scope backfills
 * the local cache, so early reads may still reach the remote cache.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
    private val localCache: ManagedCache<K, V>,
    private val remoteCache: ManagedCache<ByteArray, ByteArray>,
    private val keySerializer: DataExternalizer<K>,
    private val valueSerializer: DataExternalizer<V>,
    coroutineScope: CoroutineScope
) :
    ManagedCache<K, V> {
    init {
        // Copy remote entries that are missing locally into the local cache
        coroutineScope.launch {
            val entries = remoteCache.entries()
            entries.collect { (k, v) ->
                val key = keyFromBytes(k)
                val value = valueFromBytes(v)

                // Checking first keeps an existing local value from being replaced by the remote
                // one.
                if (localCache.get(key) == null) {
                    localCache.put(key, value)
                }
            }
        }
    }

    override suspend fun entries(): Flow<Pair<K, V>> {
        // Remote entries not yet copied by the backfill are absent from this listing.
        return localCache.entries()
    }

    override suspend fun put(key: K, value: V) {
        // Local is written first, so if the remote put throws, the local cache already holds the
        // new value.
        localCache.put(key, value)
        remoteCache.put(keySerializer.getBytes(key), valueSerializer.getBytes(value))
    }

    override suspend fun get(key: K): V? {
        val value = localCache.get(key)
        if (value != null) return value
        // A remote hit is returned without being stored locally.
        val remoteValue = remoteCache.get(keySerializer.getBytes(key))
        if (remoteValue != null) {
            return valueFromBytes(remoteValue)
        }
        return null
    }

    override suspend fun remove(key: K) {
        localCache.remove(key)
        remoteCache.remove(keySerializer.getBytes(key))
    }

    private fun keyFromBytes(bytes: ByteArray): K {
        val bis = DataInputStream(ByteArrayInputStream(bytes))
        return keySerializer.read(bis)
    }

    private fun valueFromBytes(bytes: ByteArray): V {
        val bis = DataInputStream(ByteArrayInputStream(bytes))
        return valueSerializer.read(bis)
    }

    private fun <T> DataExternalizer<T>.getBytes(data: T): ByteArray {
        // DataOutputStream writes straight through to the buffer, so toByteArray needs no flush.
        val bos = ByteArrayOutputStream()
        val dos = DataOutputStream(bos)
        this.save(dos, data)
        return bos.toByteArray()
    }
}
