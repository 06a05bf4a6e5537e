package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.LocalRemoteCache
import java.io.DataInput
import java.io.DataOutput
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ManagedCachesTest {
  private val scope = CoroutineScope(Dispatchers.Default)

  /** The remote side: byte arrays keyed by their content. */
  private class BytesCache : ManagedCache<ByteArray, ByteArray> {
    val map = ConcurrentHashMap<String, ByteArray>()
    // Byte arrays compare by identity, so they cannot key the map directly. ISO-8859-1 maps each
    // byte to exactly one char, so any key turns into a String and back without loss.
    override suspend fun put(key: ByteArray, value: ByteArray) { map[String(key, Charsets.ISO_8859_1)] = value }
    override suspend fun get(key: ByteArray): ByteArray? = map[String(key, Charsets.ISO_8859_1)]
    override suspend fun remove(key: ByteArray) { map.remove(String(key, Charsets.ISO_8859_1)) }
    // Keys are decoded with the same charset, which gives back the original bytes.
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = map.entries.map { it.key.toByteArray(Charsets.ISO_8859_1) to it.value }.asFlow()
  }

  private object Utf : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(`in`: DataInput): String = `in`.readUTF()
  }

  /**
   * This is the writeUTF form (a two-byte length, then modified UTF-8), the same bytes that
   * Utf.save writes. Raw remote keys and values therefore compare equal to what the cache stores.
   */
  private fun bytes(text: String) = java.io.ByteArrayOutputStream().also { Utf.save(java.io.DataOutputStream(it), text) }.toByteArray()

  /**
   * Polls every 10 ms. withTimeout throws after 5 seconds, so a value that never arrives fails the
   * test instead of hanging it.
   */
  private suspend fun <T> awaitUntil(value: suspend () -> T, expected: T) = withTimeout(5000) { while (value() != expected) delay(10) }

  @Test
  fun `the in-memory cache keeps entries until memory runs low`() = runBlocking {
    val cache = InMemoryPersistentManagedCache<String, Int>(scope)
    cache.put("a", 1)
    cache.put("b", 2)
    cache.remove("b")
    assertEquals(1, cache.get("a"))
    assertNull(cache.get("b"))
    assertEquals(listOf("a" to 1), cache.entries().toList())
    // Polled rather than asserted at once, so the clearing need not finish inside onLowMemory.
    LowMemoryWatcher.onLowMemory()
    awaitUntil({ cache.get("a") }, null)
    scope.cancel()
  }

  @Test
  fun `the local-remote cache copies remote entries in and writes through to both`() = runBlocking {
    val remote = BytesCache()
    remote.put(bytes("k1"), bytes("v1"))
    val local = InMemoryPersistentManagedCache<String, String>(scope)
    val cache = LocalRemoteCache(local, remote, Utf, Utf, scope)
    // This entry was put remotely before the cache existed, yet it must still reach the local
    // side.
    awaitUntil({ local.get("k1") }, "v1")

    remote.put(bytes("k2"), bytes("v2"))
    // k2 was put remotely after the cache was built, and a get through the cache still finds it.
    assertEquals("v2", cache.get("k2"))

    // A put and a remove through the cache must each reach both the local and the remote side.
    cache.put("k3", "v3")
    assertEquals("v3", local.get("k3"))
    assertArrayEquals(bytes("v3"), remote.get(bytes("k3")))
    cache.remove("k3")
    assertNull(local.get("k3"))
    assertNull(remote.get(bytes("k3")))
    scope.cancel()
  }
}
