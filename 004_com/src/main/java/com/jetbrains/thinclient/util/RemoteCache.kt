/*
 * Adapts a remote managed cache to the ManagedCache interface for byte-array keys and values.
 * Construction starts an async job in the given scope that creates the remote cache under a
 * project-scoped id and yields its existing entries as a flow. entries() awaits that flow, while
 * put, get and remove first wait for the job to finish and then forward to the remote API under
 * the same id. A companion holds string tables, filled when it is initialized and decoded lazily,
 * which supply the suffix of the cache name.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

internal class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {

  /**
   * The id pairs the caller's name plus a decoded suffix with the project's id, so equal names in
   * different projects give different ids.
   */
  private val cacheId: CacheId = CacheId(
    "${cacheName}${decryptString(1519756650 + 34411, 1519756650 + 31676, -1519812110)}",
    project.projectId()
  )
  /**
   * Started eagerly at construction, with the serialization version passed as a build parameter;
   * every other member waits on this job.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    val api = RemoteManagedCacheApi.getInstance()
    api.createCacheAndProvideEntries(
      cacheId = cacheId,
      params = RemoteManagedCacheBuildParams(serDeVersion)
    )
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> =
    remoteContentDeferred.await()

  /**
   * join waits for completion without rethrowing a failure of the creation job, unlike the await
   * used by entries().
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is sent as a put of null for the key.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  private companion object {
    // Per-position XOR keys used when unpacking the encoded string table
    private val CHAR_KEYS = intArrayOf(52, 35, 115, 97, 31, 18, 16)

    // Substitution table selected by the first character of an encoded string
    private val SHIFT_TABLE = intArrayOf(
      245, 222, 188, 151, 32, 72, 203, 93, 1, 230, 227, 143, 87, 214, 103, 234,
      165, 85, 118, 116, 64, 11, 134, 125, 169, 228, 47, 55, 241, 167, 57, 197,
      129, 208, 159, 175, 15, 100, 78, 39, 127, 91, 252, 21, 198, 139, 13, 156,
      65, 114, 183, 123, 52, 218, 94, 148, 223, 212, 219, 185, 43, 99, 98, 35,
      152, 79, 42, 41, 246, 179, 81, 248, 90, 28, 137, 45, 187, 19, 104, 84,
      80, 126, 2, 69, 205, 206, 229, 138, 243, 3, 150, 67, 101, 54, 18, 106,
      133, 144, 142, 153, 108, 136, 253, 158, 66, 149, 155, 170, 14, 40, 58, 160,
      249, 213, 190, 22, 130, 180, 115, 37, 36, 117, 25, 220, 83, 59, 51, 199,
      147, 189, 74, 113, 110, 131, 171, 235, 211, 0, 157, 92, 68, 174, 76, 216,
      16, 4, 73, 10, 178, 173, 182, 239, 44, 135, 154, 146, 132, 255, 109, 181,
      9, 200, 161, 204, 209, 186, 53, 226, 50, 26, 196, 111, 145, 231, 86, 20,
      194, 23, 240, 237, 192, 95, 105, 244, 77, 120, 31, 62, 210, 27, 201, 163,
      164, 56, 12, 102, 82, 184, 46, 225, 232, 168, 63, 75, 121, 107, 162, 236,
      49, 96, 140, 221, 195, 141, 176, 6, 233, 8, 166, 97, 29, 88, 250, 30,
      34, 33, 38, 177, 242, 89, 251, 202, 119, 112, 172, 254, 238, 7, 128, 17,
      24, 71, 191, 193, 247, 5, 124, 217, 61, 215, 48, 207, 70, 224, 60, 122,
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Six slots: the first segment fills from index 0 and the second continues at the index the
      // first call returned.
      val strings = arrayOfNulls<String>(6)
      val count = unpackSegment("", 9, 41, strings, 0)
      unpackSegment("", 47, 36, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(6)
    }

    // Splits length-prefixed chunks out of the data and XOR-unpacks each one into the target table
    private fun unpackSegment(data: String, firstLength: Int, xorKey: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      // After the first chunk, each chunk is preceded by one character whose code is its length;
      // the loop ends once the position reaches or passes the end of the data.
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // The segment key is mixed with a key cycling every seven positions, e.g. index 8 uses
          // CHAR_KEYS[1].
          chars[index] = (chars[index].code xor (xorKey xor CHAR_KEYS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return count
        }
        length = data[position].code
        position++
      }
    }

    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The table index is selector XOR key XOR a fixed mask, keeping only the low 16 bits.
      val index = (selector xor key xor 0xffffaa24.toInt()) and 0xffff
      // Each slot is decoded at most once and the result is reused on later calls.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Two running keys come from the low and second bytes of seed XOR key, each reduced by the
        // shift and wrapped into 0..255; e.g. low byte 10 with shift 30 gives 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys; after each character its key is rotated right
        // three bits within a byte and XORed with the decoded character, so each output depends on
        // earlier ones of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
