/*
 * Merges a language plugin's module data from the backend and the frontend into one ModulesInfo,
 * keyed by module name. Backend data arrives over RPC and frontend data is collected locally. Each
 * merged module gets a type from which side reports it, and its extensions are re-checked against
 * that type. Error texts come from a packed table that the initializer unpacks once and
 * decryptString decodes per entry.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  // Substitution table selecting the starting key from the first character of an encoded string
  private val SUBSTITUTION = intArrayOf(
    148, 132, 97, 249, 247, 207, 10, 221, 190, 78,
    139, 204, 60, 160, 83, 187, 214, 211, 188, 169,
    46, 135, 20, 108, 126, 114, 39, 244, 171, 73,
    75, 152, 130, 118, 59, 236, 177, 115, 191, 237,
    158, 86, 18, 41, 167, 43, 145, 217, 87, 5,
    8, 147, 24, 240, 81, 36, 192, 38, 1, 234,
    166, 112, 225, 153, 252, 178, 195, 220, 48, 250,
    106, 155, 37, 254, 21, 165, 205, 246, 173, 124,
    55, 0, 229, 31, 104, 140, 174, 208, 150, 32,
    245, 101, 84, 172, 82, 103, 137, 253, 27, 134,
    210, 93, 183, 89, 95, 57, 216, 100, 85, 151,
    3, 107, 157, 23, 242, 223, 109, 72, 224, 22,
    219, 251, 64, 131, 231, 70, 218, 144, 243, 184,
    56, 94, 168, 47, 7, 200, 17, 111, 9, 110,
    44, 215, 65, 29, 179, 66, 68, 141, 213, 149,
    142, 45, 146, 13, 53, 176, 206, 233, 50, 76,
    16, 28, 136, 196, 40, 116, 58, 54, 52, 133,
    193, 222, 226, 102, 125, 154, 99, 69, 121, 209,
    49, 185, 105, 238, 90, 62, 255, 6, 227, 123,
    164, 92, 202, 98, 197, 228, 180, 201, 2, 138,
    34, 119, 199, 30, 127, 198, 26, 156, 248, 14,
    35, 230, 67, 122, 212, 91, 128, 163, 170, 117,
    186, 19, 203, 241, 159, 12, 61, 175, 232, 42,
    74, 113, 80, 51, 235, 63, 11, 88, 182, 33,
    181, 239, 15, 143, 189, 120, 25, 194, 4, 129,
    161, 77, 71, 96, 162, 79
  )

  /**
   * Unpacked chunks, indexed by the slot that decryptString derives; they are read only through
   * that method.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Per-slot cache of decoded text, the same length as encryptedStrings; a null entry means that
   * slot is not decoded yet.
   */
  private val decryptedStrings: Array<String?>

  init {
    // Unpacks the encoded string table; each chunk is XOR-ed with a position-dependent mask
    val packed = ""
    val table = arrayOfNulls<String>(3)
    var count = 0
    // The first chunk is 8 characters long; after each chunk, the character that follows it gives
    // the length of the next one.
    var chunkLength = 8
    var offset = -1
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + chunkLength).toCharArray()
      var position = 0
      do {
        // The mask repeats every 7 positions and restarts at 0 for each chunk.
        val mask = when (position % 7) {
          0 -> 59
          1 -> 69
          2 -> 120
          3 -> 69
          4 -> 13
          5 -> 2
          else -> 112
        }
        chars[position] = (chars[position].code xor (55 xor mask)).toChar()
        position++
      } while (position < chars.size)
      table[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= packed.length) break
      chunkLength = packed[offset].code
    }
    encryptedStrings = table
    decryptedStrings = arrayOfNulls(3)
  }

  suspend fun collectAllModulesInfo(
    frontendPluginDescriptor: IdeaPluginDescriptor,
    backendPluginId: String
  ): RdLanguageSplitHelper.Companion.ModulesInfo {
    val stringKey = 130368213248884L
    // Fetching backend data over RPC is why this function suspends.
    val backendInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val frontendInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val modules = ArrayList<RdLanguageSplitHelper.Companion.ModuleInfo>()

    // associateBy keeps the last entry for a repeated name, so duplicates on one side collapse to
    // one module.
    val backendModulesByName = backendInfo.modules.associateBy { it.moduleName }
    val frontendModulesByName = frontendInfo.modules.associateBy { it.moduleName }

    // The set union keeps insertion order, so backend modules come first and frontend-only ones
    // follow; a name found on both sides appears once.
    for (moduleName in (backendModulesByName.keys + frontendModulesByName.keys)) {
      val moduleType =
        when {
          (moduleName in backendModulesByName && moduleName in frontendModulesByName) -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
          moduleName in backendModulesByName -> RdLanguageSplitHelper.Companion.ModuleType.BE
          moduleName in frontendModulesByName -> RdLanguageSplitHelper.Companion.ModuleType.FE
          else -> error(
            decryptString(1224062730 - 5168, -1224062730 - -353, stringKey.toInt()) + moduleName +
            decryptString(1224062730 - 5167, 1224062730 + 10786, stringKey.toInt())
          )
        }

      // For a COMMON module the backend entry is used; the assertion holds because every name came
      // from one of the two maps.
      val moduleInfo = (backendModulesByName[moduleName] ?: frontendModulesByName[moduleName])!!
      // The third field is recomputed for the merged type, so a module present on both sides is
      // checked as COMMON against allowedTypes.
      val extensions = moduleInfo.extensions.map {
        RdLanguageSplitHelper.Companion.ExtensionInfo(
          it.epName,
          it.whereItRuns,
          moduleType in it.whereItRuns.allowedTypes,
          it.severity,
          it.implementationList
        )
      }

      modules.add(RdLanguageSplitHelper.Companion.ModuleInfo(moduleInfo.moduleName, moduleType, extensions))
    }

    val missingMandatoryExtensions = ArrayList<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val backendMissedKeys = backendInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendMissedKeys = frontendInfo.missingMandatoryExtensions.associateBy { it.epName }

    // An extension point not marked COMMON is reported when either side misses it, while a COMMON
    // one is reported only when both sides miss it; the backend entry wins.
    for (extensionName in (backendMissedKeys.keys + frontendMissedKeys.keys)) {
      val epInfo = (backendMissedKeys[extensionName] ?: frontendMissedKeys[extensionName])!!
      if (epInfo.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) {
        missingMandatoryExtensions.add(epInfo)
      }
      else if (extensionName in backendMissedKeys && extensionName in frontendMissedKeys) {
        missingMandatoryExtensions.add(epInfo)
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(
      modules,
      missingMandatoryExtensions,
    )
  }

  // Decodes an entry of the string table on first use and caches the result
  private fun decryptString(id: Int, salt: Int, key: Int): String {
    // The slot is the low 16 bits of the id and key mixed together, so each id and key pair must
    // land inside the table.
    val slot = (id xor key xor 0xffffc9ae.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      val start = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = salt xor key
      // Both starting keys wrap into 0..255; for example, a low byte of 10 with a start of 20
      // gives -10, which is stored as 246.
      var evenKey = (mixed and 0xff) - start
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - start
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        // Even and odd positions use separate keys. After each character is decoded, its key is
        // rotated right by 3 bits within a byte and XORed with that character, so each output
        // character depends on the ones before it.
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
