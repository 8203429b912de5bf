package app.security.trust;

import java.security.cert.X509Certificate;

/** Finds the trusted certificate that issued a certificate, or null. */
public interface AnchorLookup {
    X509Certificate findTrustedCertificate(X509Certificate certificate);
}
