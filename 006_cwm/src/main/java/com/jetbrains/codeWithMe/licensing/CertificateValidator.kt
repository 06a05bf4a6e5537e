package com.jetbrains.codeWithMe.licensing

import java.io.ByteArrayInputStream
import java.security.cert.CertPath
import java.security.cert.CertPathBuilder
import java.security.cert.CertStore
import java.security.cert.CertificateFactory
import java.security.cert.CollectionCertStoreParameters
import java.security.cert.PKIXBuilderParameters
import java.security.cert.PKIXCertPathBuilderResult
import java.security.cert.TrustAnchor
import java.security.cert.X509CertSelector
import java.security.cert.X509Certificate

/** Builds and validates certificate paths (PKIX) that end at one of [trustedCertificates] (DER). */
class CertificateValidator(private val trustedCertificates: List<ByteArray>) {
  class ValidatedChain(val certificate: X509Certificate, val path: CertPath)

  /**
   * The path from [certificate] over [extraCertificates] to a trusted one. Unless [skipAnchorTime], it is validated as of the moment
   * [certificate] became valid; with it, as of now.
   */
  fun validateChain(certificate: ByteArray, extraCertificates: Collection<ByteArray>, skipAnchorTime: Boolean): ValidatedChain {
    val factory = CertificateFactory.getInstance("X.509")
    /**
     * Bytes that are not a certificate make generateCertificate throw CertificateException.
     */
    fun parse(bytes: ByteArray) = factory.generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
    val target = parse(certificate)
    /**
     * Trust anchors without name constraints.
     */
    val anchors = trustedCertificates.map { TrustAnchor(parse(it), null) }.toSet()
    /**
     * The selector makes the built path end at target, not at any other certificate in the store.
     */
    val parameters = PKIXBuilderParameters(anchors, X509CertSelector().apply { this.certificate = target })
    parameters.isRevocationEnabled = false
    /**
     * With skipAnchorTime, an expired or not yet valid target throws here; without it, a path
     * valid when target became valid passes even if it has since expired.
     */
    if (skipAnchorTime) target.checkValidity() else parameters.date = target.notBefore
    /**
     * Target goes into the store so the builder can find it; extras equal to an anchor are left
     * out, since the anchor itself ends the path.
     */
    val store = listOf(target) + extraCertificates.map(::parse).filter { extra -> anchors.none { it.trustedCert == extra } }
    parameters.addCertStore(CertStore.getInstance("Collection", CollectionCertStoreParameters(store)))
    /**
     * Throws CertPathBuilderException when no path reaches an anchor.
     */
    val result = CertPathBuilder.getInstance("PKIX").build(parameters) as PKIXCertPathBuilderResult
    return ValidatedChain(target, result.certPath)
  }
}
