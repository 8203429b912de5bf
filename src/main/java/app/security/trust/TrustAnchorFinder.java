/*
 * Finds the trusted root certificate for a certificate's issuer for OkHttp's TrustRootIndex by
 * calling a lookup method on the platform trust manager through reflection. create resolves the
 * method by name and opens it once; each lookup then invokes it on the stored trust manager and
 * returns the anchor's certificate.
 */
package app.security.trust;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.TrustRootIndex;

public final class TrustAnchorFinder implements TrustRootIndex {
    public final Method findMethod;
    public final X509TrustManager trustManager;

    public TrustAnchorFinder(X509TrustManager trustManager, Method findMethod) {
        this.findMethod = findMethod;
        this.trustManager = trustManager;
    }

    // Uses the trust manager's hidden lookup method through reflection; null when it is absent.
    public static TrustRootIndex create(X509TrustManager trustManager) {
        try {
            // getDeclaredMethod searches only the trust manager's own class, not its superclasses.
            Method findMethod = trustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
            findMethod.setAccessible(true);
            return new TrustAnchorFinder(trustManager, findMethod);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        try {
            TrustAnchor trustAnchor = (TrustAnchor) findMethod.invoke(trustManager, certificate);
            return trustAnchor != null ? trustAnchor.getTrustedCert() : null;
        } catch (IllegalAccessException e) {
            // Access was already opened in create, so this case is treated as impossible.
            throw new AssertionError();
        } catch (InvocationTargetException ignored) {
            // An exception thrown inside the lookup is treated as no anchor found.
            return null;
        }
    }
}
