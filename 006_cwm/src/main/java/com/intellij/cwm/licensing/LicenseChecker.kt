/*
 * Decides whether the running IDE holds a usable license for any product in a list, and reads one
 * registry flag. At object initialization a packed string table is unpacked into encodedStrings,
 * and decodeString turns an entry into text on first request and caches it in decodedStrings.
 * isRegistryEnabled uses that to get the key it reads. Both license methods walk the product list
 * from LicenseSource and ask LicensingFacade for each product's confirmation stamp, skipping the
 * lookup while LicenseSource reports the emulator enabled. isLicenseValid then picks a check by
 * the stamp's prefix, and any exception counts as invalid.
 */
package com.intellij.cwm.licensing

import com.intellij.cwm.licensing.impl.config.LicenseConfig
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateValidator
import com.jetbrains.codeWithMe.licensing.EvaluationLicense
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

object LicenseChecker {
  // Packed string table: two blobs of length-prefixed segments, decoded lazily on lookup
  private val encodedStrings: Array<String?>
  /**
   * Cache parallel to encodedStrings by index, where null means the entry has not been decoded
   * yet; it is sized to the same nine slots.
   */
  private val decodedStrings: Array<String?>

  // Substitution table selected by the first char of an encoded entry
  private val BYTE_SUBSTITUTION = intArrayOf(
    204, 24, 19, 129, 14, 62, 89, 86, 25, 156,
    247, 90, 39, 170, 230, 72, 221, 160, 148, 66,
    7, 102, 138, 91, 109, 194, 125, 31, 33, 173,
    128, 117, 249, 210, 251, 180, 254, 133, 32, 17,
    110, 114, 222, 137, 130, 56, 163, 131, 146, 21,
    83, 233, 189, 187, 245, 158, 205, 16, 1, 27,
    165, 152, 226, 76, 164, 120, 85, 121, 112, 211,
    22, 96, 175, 236, 30, 201, 50, 232, 81, 136,
    47, 54, 168, 199, 227, 71, 4, 20, 124, 105,
    6, 94, 48, 144, 55, 197, 172, 219, 59, 37,
    34, 216, 161, 77, 196, 209, 0, 217, 40, 153,
    228, 190, 181, 202, 238, 99, 192, 162, 61, 45,
    242, 166, 183, 155, 29, 119, 218, 207, 213, 36,
    154, 13, 142, 225, 18, 100, 241, 35, 220, 104,
    212, 185, 92, 214, 178, 139, 87, 206, 88, 12,
    215, 145, 243, 182, 118, 229, 147, 70, 93, 177,
    195, 95, 111, 3, 2, 174, 10, 52, 198, 122,
    28, 107, 141, 250, 101, 116, 239, 176, 140, 38,
    8, 224, 248, 44, 123, 135, 234, 149, 244, 103,
    9, 75, 57, 63, 143, 253, 191, 169, 132, 97,
    240, 223, 64, 69, 186, 150, 252, 237, 108, 51,
    179, 60, 246, 41, 11, 74, 49, 98, 151, 23,
    134, 53, 65, 255, 235, 42, 5, 126, 46, 188,
    115, 127, 80, 157, 231, 208, 193, 82, 79, 15,
    184, 67, 171, 113, 78, 68, 58, 167, 84, 203,
    159, 106, 43, 26, 200, 73
  )

  /**
   * Each blob's first segment length comes from firstLengths, and every later segment is preceded
   * by a one-char length. count carries over from one blob to the next, so both blobs together may
   * hold at most nine segments or the write into parsed throws.
   */
  init {
    val parsed = arrayOfNulls<String>(9)
    var count = 0
    val blobs = arrayOf("", "")
    val firstLengths = intArrayOf(24, 11)
    val keys = intArrayOf(109, 28)
    val masks = intArrayOf(102, 59, 99, 124, 36, 126, 53)
    for (blobIndex in blobs.indices) {
      val blob = blobs[blobIndex]
      var segmentLength = firstLengths[blobIndex]
      var position = 0
      while (true) {
        // Every segment must end within its blob, or substring throws and object initialization
        // fails.
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          // The mask cycles every seven chars and restarts for each segment, so index 8 of any
          // segment is XORed with the blob key combined with masks[1].
          chars[index] = (chars[index].code xor (keys[blobIndex] xor masks[index % 7])).toChar()
          index++
        } while (index < chars.size)
        parsed[count++] = String(chars).intern()
        position += segmentLength
        if (position >= blob.length) break
        // each following segment is preceded by its length
        segmentLength = blob[position].code
        position++
      }
    }
    encodedStrings = parsed
    decodedStrings = arrayOfNulls(9)
  }

  private fun decodeString(selector: Int, seed: Int, key: Int): String {
    // The three arguments together pick the table slot, and only the low 16 bits are kept; the
    // slot must fall in 0..8 or the array access throws.
    val index = (selector xor key xor 0xffffb535.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The substitution offset depends on the low byte of the entry's first char, which is itself
      // decoded by the loop below.
      val offset = BYTE_SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // Low byte of seed xor key, minus offset and wrapped into 0..255; for example, a low byte of
      // 10 with offset 204 gives -194, then 62.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // Same as evenKey, but taken from the second byte of seed xor key.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and XORs in the char just decoded, so each even char
          // depends on the earlier even chars; for example, key 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }

  fun isRegistryEnabled(): Boolean {
    return Registry.`is`(decodeString(-1366319798, -1366318837, 1366304895))
  }

  fun getLicensedProducts(): List<String> {
    return LicenseSource.products()
  }

  /**
   * Yields false for an empty product list, and always false while the emulator is enabled,
   * because rawLicense is then false for every product.
   */
  fun hasLicensedProduct() = with(LicenseConfig) {
    val emulator = LicenseSource.isEnabled()
    getLicensedProducts().any { product ->
      val rawLicense = !emulator && LicensingFacade.getInstance()?.getConfirmationStamp(product) != null;
      rawLicense
    }
  }

  fun isLicenseValid() = with(LicenseConfig) {
    val emulator = LicenseSource.isEnabled()
    getLicensedProducts().any { product ->
      runCatching {
        // A null stamp, or an enabled emulator, skips the let block and falls through to the outer
        // false.
        val rawLicense = if (!emulator) LicensingFacade.getInstance()?.getConfirmationStamp(product) else null
        rawLicense?.let { license ->
          when {
            license.startsWith(Packaging.EVALUATION_PREFIX) -> {
              // Any exception from the evaluation parsing or check is mapped to false.
              val result = runCatching {
                val encryptedLicense = license.substring(Packaging.EVALUATION_PREFIX.length)
                val license = EvaluationLicense(encryptedLicense)
                (!license.checkLicense(product))
              }
              result.getOrDefault(false)
            }
            license.startsWith(Packaging.SERVICE_LICENSE_PREFIX) -> {
              val result = runCatching {
                val licenseParts = license.substring(Packaging.SERVICE_LICENSE_PREFIX.length).split("")
                val licenseTokensDecoder = Base64.getDecoder()
                // The fields are read by position, so fewer than six parts throws; the exception
                // is caught and the result is false.
                val keyId = licenseParts[0]
                val licenseId = licenseParts[1].toLong()
                val keyFingerprint = licenseParts[2]
                val signFingerprint = licenseParts[3]
                val signature = licenseTokensDecoder.decode(licenseParts[4].toByteArray())
                val certificate = licenseTokensDecoder.decode(licenseParts[5].toByteArray())
                // Every part after the sixth is decoded as an intermediate certificate handed to
                // the chain validation.
                val wholeCertificate = licenseParts.slice(6..licenseParts.lastIndex).map {
                  licenseTokensDecoder.decode(it.toByteArray())
                }
                val verifier = Signature.getInstance(signFingerprint)
                val prefix = Packaging.CERTIFICATE_PREFIX.toByteArray()
                val suffix = Packaging.CERTIFICATE_SUFFIX.toByteArray()

                val cert: X509Certificate =
                  CertificateValidator(listOf(prefix, suffix)).validateChain(certificate, wholeCertificate, true).certificate
                verifier.initVerify(cert)
                // The signed data is licenseId followed by keyFingerprint, in exactly this order;
                // a different order would fail verify.
                val signerData = licenseId.toString() + "" + keyFingerprint

                verifier.update(signerData.toByteArray())
                val isVerified = verifier.verify(signature)
                // A valid signature is still rejected when the keyId the stamp carries differs
                // from the signed keyFingerprint.
                val hasFingerprintsMismatch = isVerified && keyId != keyFingerprint
                if (!isVerified || hasFingerprintsMismatch)
                  false
                else {
                  // licenseId is compared against the current time in milliseconds, so a stamp is
                  // accepted only if it is within the tolerance in either direction.
                  Math.abs(System.currentTimeMillis() - licenseId) < Packaging.LICENSE_TIMESTAMP_TOLERANCE
                }
              }
              result.getOrDefault(false)
            }
            // Only EAP builds accept a release stamp; its remainder is an epoch-millis expiry,
            // valid while the current time is before it, and a non-numeric value yields false.
            license.startsWith(Packaging.RELEASE_LICENSE_PREFIX) && ApplicationInfoImpl.getShadowInstance().isEAP -> {
              runCatching {
                Date().before(Date(license.substring(Packaging.RELEASE_LICENSE_PREFIX.length).toLong()))
              }.getOrDefault(false)
            }
            else -> false
          }
        } ?: false
      }.getOrDefault(false)
    }
  }
}
