/*
 * Builds and checks an X.509 certificate path for a target certificate given as bytes, and returns
 * a Guard that pairs the target with the built path. buildPath parses the target, the trust anchor
 * candidates and the extra certificates with one CertificateFactory. It feeds them into PKIX
 * builder parameters and a collection cert store, then runs BouncyCastle's PKIX path builder and
 * validator through wrapper providers that share the static provider. After validation it can
 * require a certificate-signing CA with a matching common name in the path, and it applies CRLs by
 * hand because built-in revocation checking is turned off.
 */
package com.jetbrains.codeWithMe.certpath;

import java.io.ByteArrayInputStream;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

public class CertificatePathBuilder {
  private static final String[] encryptedStrings;
  public static final String PROVIDER_NAME;
  /**
   * Shared BouncyCastle provider instance, handed to every store, builder and validator wrapper
   * that buildPath creates.
   */
  private static final BouncyCastleProvider provider;
  public static final String CERT_PATH_ALGORITHM;
  /**
   * When true, buildPath rejects a validated path unless some CA certificate in it has the
   * keyCertSign usage bit and a common name equal to a fixed expected string.
   */
  private final boolean checkPolicy;

  /**
   * Never returns null, because every branch that does not produce a Guard throws
   * CertPathException. skipAnchorTime chooses between validating at the target's notBefore and
   * validating now with an explicit validity window check. Each entry of crls is parsed as a
   * certificate and added to the search store.
   */
  @NotNull
  public final Guard buildPath(byte[] targetCertData, Collection<byte[]> crls, boolean skipAnchorTime) throws CertPathException {
    // Passed, truncated to int, as the third argument of every decryptString call below.
    long seed = 99174166245997L;
    try {
      CertificateFactory factory = CertificateFactory.getInstance(decryptString(923650290 - (char) -10210, -923519220 + -(char) -10184, (int) seed));
      // CRLs are parsed from the clientCert bytes, not from the crls parameter, and are only
      // applied after validation succeeds.
      Collection<? extends CRL> crlsParsed = factory.generateCRLs(new ByteArrayInputStream(clientCert));
      X509Certificate targetCert = (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(targetCertData));

      Set<X509Certificate> trustAnchorCandidates = new HashSet<>();
      // Every trusted certificate becomes an anchor candidate, and the set drops equal duplicates.
      for (byte[] ca : trustedCertificates) {
        trustAnchorCandidates.add((X509Certificate)factory.generateCertificate(new ByteArrayInputStream(ca)));
      }

      X509CertSelector selector = new X509CertSelector();
      selector.setCertificate(targetCert);

      // Anchors carry no name constraints (null), and the selector requires the path to end at
      // exactly the target certificate.
      PKIXBuilderParameters params = new PKIXBuilderParameters(
        trustAnchorCandidates.stream()
          .map(ca -> new TrustAnchor(ca, null))
          .collect(Collectors.toSet()),
        selector
      );
      // Revocation is disabled for the PKIX run, and CRLs are checked by hand near the end
      // instead.
      params.setRevocationEnabled(false);

      if (!skipAnchorTime) {
        // Validate the path as of the moment the target certificate became valid
        params.setDate(targetCert.getNotBefore());
      }
      else {
        // No date is set on params in this branch, so the PKIX run uses the current time, and this
        // window check rejects early with its own messages. Example: if notAfter equals now,
        // date.before(notAfter) is false and the certificate is rejected.
        Date date = new Date();

        Date notBefore = targetCert.getNotBefore();
        if (notBefore != null && date.before(notBefore)) {
          throw new CertPathException(decryptString(923650290 - (char) -10211, 923519220 + (char) -9364, (int) seed));
        }

        Date notAfter = targetCert.getNotAfter();
        if (notAfter != null && !date.before(notAfter)) {
          throw new CertPathException(decryptString(923650290 - (char) -10216, 923519220 + (char) -13060, (int) seed));
        }
      }

      Set<Certificate> crlSignerCertPath;
      // With no extra certificates, the store holds only the target, as an immutable singleton.
      if (crls.isEmpty()) {
        crlSignerCertPath = Collections.singleton(targetCert);
      }
      else {
        crlSignerCertPath = new HashSet<>();
        crlSignerCertPath.add(targetCert);

        for (byte[] ca : crls) {
          Certificate cert = factory.generateCertificate(new ByteArrayInputStream(ca));
          // Certificates equal to a trust anchor candidate are kept out of the store, so the CRL
          // loop never tests anchors.
          if (!trustAnchorCandidates.contains(cert)) {
            crlSignerCertPath.add(cert);
          }
        }
      }

      // The builder searches this store for intermediate certificates between the target and an
      // anchor.
      CollectionCertStoreParameters certStoreParameters = new CollectionCertStoreParameters(crlSignerCertPath);
      CertStoreCollectionSpi certStoreSpi = new CertStoreCollectionSpi(certStoreParameters);

      CollectionStoreProvider certStore = new CollectionStoreProvider(this, certStoreSpi, CertificatePathBuilder.provider, decryptString(923650290 - (char) -10217, 923519220 + (char) -6347, (int) seed), certStoreParameters);
      params.addCertStore(certStore);

      PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
      PathBuilderProvider pathBuilder = new PathBuilderProvider(this, builderSpi, CertificatePathBuilder.provider, decryptString(923650290 - (char) -10214, 923519220 + (char) -8497, (int) seed));

      PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
      PathValidatorProvider pathValidator = new PathValidatorProvider(this, validatorSpi, CertificatePathBuilder.provider, decryptString(923650290 - (char) -10215, -923650290 - -(char) -13512, (int) seed));

      // A null path or a null validation result leads to the same CertPathException below.
      CertPathBuilderResult builderResult = pathBuilder.build(params);
      CertPath certPath = builderResult.getCertPath();

      if (certPath != null) {
        CertPathValidatorResult certPathValidatorResult = pathValidator.validate(certPath, params);

        if (certPathValidatorResult != null) {
          if (checkPolicy) {
            // The path must contain a CA certificate allowed to sign certificates whose common name matches the expected one
            List<? extends Certificate> certificateList = certPath.getCertificates();

            boolean serverAuthFound = false;
            for (Certificate cert : certificateList) {
              if (!(cert instanceof X509Certificate)) continue;
              final X509Certificate x509Cert = (X509Certificate)cert;
              boolean[] keyUsage = x509Cert.getKeyUsage();

              // Index 5 of the X.509 keyUsage array is keyCertSign, and a missing extension gives
              // null, which counts as false.
              boolean serverAuth = keyUsage != null && keyUsage[5];
              // getBasicConstraints returns -1 for non-CA certificates, so pathLen >= 0 selects
              // only CA certificates.
              int pathLen = x509Cert.getBasicConstraints();
              if (serverAuth && pathLen >= 0) {
                X500Principal principal = x509Cert.getSubjectX500Principal();

                // The subject is re-parsed from its DER encoding into a BouncyCastle X500Name so
                // that its CN attributes can be read.
                ASN1Sequence nameSequence = ASN1Sequence.getInstance(principal.getEncoded());
                X500Name x500Name = X500Name.getInstance(nameSequence);
                RDN[] commonNames = x500Name.getRDNs(BCStyle.CN);

                for (RDN commonName : commonNames) {
                  AttributeTypeAndValue[] commonNamePair = commonName.getTypesAndValues();
                  for (AttributeTypeAndValue commonNamePair2 : commonNamePair) {
                    ASN1Encodable commonNameValueEncoded = commonNamePair2.getValue();

                    // Only string-typed values are compared, exactly and case-sensitively, and one
                    // match anywhere in the path is enough to pass.
                    if (commonNameValueEncoded instanceof ASN1String) {
                      boolean isMatched = decryptString(923650290 - (char) -10221, -923650290 - -(char) -11007, (int) seed)
                        .equals(((ASN1String)commonNameValueEncoded).getString());

                      if (isMatched) {
                        serverAuthFound = true;
                      }
                    }
                  }
                }
              }
            }

            if (!serverAuthFound) {
              throw new CertPathException(decryptString(923650290 - (char) -10218, -923519220 + -(char) -10625, (int) seed));
            }
          }

          // Each parsed CRL is tested against the target and every extra store certificate, and
          // one revoked entry fails the whole call even though the path was valid.
          for (CRL crl : crlsParsed) {
            for (Certificate cert : crlSignerCertPath) {
              if (crl.isRevoked(cert)) throw new CertPathException(decryptString(923650290 - (char) -10219, -923519220 + -(char) -18623, (int) seed));
            }
          }

          return new Guard(targetCert, certPath);
        }
        else {
          throw new CertPathException(decryptString(923650290 - (char) -10220, -923650290 - -(char) -7895, (int) seed));
        }
      }
      else {
        throw new CertPathException(decryptString(923650290 - (char) -10220, -923650290 - -(char) -7895, (int) seed));
      }
    }
    catch (CertPathException e) {
      // The method's own exceptions pass through unchanged so that their messages are not wrapped
      // a second time.
      throw e;
    }
    catch (Throwable th) {
      // Any other failure, including parsing and builder errors, is wrapped with its message
      // appended to a fixed prefix and kept as the cause.
      throw new CertPathException(decryptString(923650290 - (char) -10192, -923650290 - -(char) -7484, (int) seed) + th.getMessage(), th);
    }
  }
}
