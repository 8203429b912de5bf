/*
 * Checks that TrustAnchorFinder.create builds an okhttp TrustRootIndex only for a trust manager
 * that has a method named findTrustAnchorByIssuerAndSignature taking a certificate.
 * LookupTrustManager supplies that method. The resulting index returns the anchor it was asked
 * about, and returns null where the method throws.
 */
package app.security.trust;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.Util;
import okhttp3.internal.tls.TrustRootIndex;

@RunWith(RobolectricTestRunner.class)
public class TrustAnchorFinderTest {
    /** A trust manager with the platform's lookup method: it knows one anchor and fails for any other. */
    static class LookupTrustManager implements X509TrustManager {
        /**
         * The platform trust manager's first accepted issuer serves as the single known anchor;
         * index 1 is used below as the unknown one.
         */
        final X509Certificate anchor = Util.platformTrustManager().getAcceptedIssuers()[0];

        @SuppressWarnings("unused")
        private TrustAnchor findTrustAnchorByIssuerAndSignature(X509Certificate cert) {
            // Compared by identity: any other certificate object throws, even one equal to the
            // anchor.
            if (cert != anchor) {
                throw new IllegalArgumentException("not trusted");
            }
            return new TrustAnchor(anchor, null);
        }

        @Override public void checkClientTrusted(X509Certificate[] chain, String authType) { }
        @Override public void checkServerTrusted(X509Certificate[] chain, String authType) { }
        @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[]{anchor}; }
    }

    @Test
    public void anchorsAreFoundThroughTheTrustManagersLookup() {
        // This host's platform trust manager (Conscrypt) has no such lookup: create gives null.
        assertNull(TrustAnchorFinder.create(Util.platformTrustManager()));
        LookupTrustManager manager = new LookupTrustManager();
        TrustRootIndex lookup = TrustAnchorFinder.create(manager);
        assertSame(manager.anchor, lookup.findByIssuerAndSignature(manager.anchor));
        // The method throws for this certificate, and the index returns null rather than passing
        // the exception on.
        assertNull(lookup.findByIssuerAndSignature(Util.platformTrustManager().getAcceptedIssuers()[1]));
    }
}
