package com.jetbrains.thinclient.connection.certificates

import java.security.cert.X509Certificate

/** Reads string extensions of certificates. */
object CertificateUtils {
  /** The text of the extension [oid] of [certificate]: the DER string inside the extension's octet string. */
  fun readExtension(certificate: X509Certificate, oid: String): String {
    val outer = certificate.getExtensionValue(oid) ?: throw IllegalArgumentException("The certificate has no extension $oid")
    val inner = derContent(outer)
    return String(derContent(inner), Charsets.UTF_8)
  }

  /** The content of one DER value: after its tag and its (short or long form) length. */
  private fun derContent(der: ByteArray): ByteArray {
    var position = 1
    var length = der[position++].toInt() and 0xff
    if (length and 0x80 != 0) {
      val bytes = length and 0x7f
      length = 0
      repeat(bytes) { length = (length shl 8) or (der[position++].toInt() and 0xff) }
    }
    return der.copyOfRange(position, position + length)
  }
}
