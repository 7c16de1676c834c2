/*
 * Snapshot of a completed TLS session, holding the protocol version, the cipher suite and both
 * certificate chains, read once from an SSLSession by fromSession. Certificate arrays become
 * immutable lists, and an absent chain becomes an empty list, so neither list is ever null.
 * Equality and hashing cover all four fields.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class Handshake {
    private final TlsVersion tlsVersion;
    private final CipherSuite cipherSuite;
    private final List<Certificate> peerCertificates;
    private final List<Certificate> localCertificates;

    private Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite,
                      List<Certificate> peerCertificates, List<Certificate> localCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    public static Handshake fromSession(SSLSession session) {
        String cipherSuiteString = session.getCipherSuite();
        // A null cipher suite or protocol stops construction with IllegalStateException instead of
        // storing a null.
        if (cipherSuiteString == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        CipherSuite cipherSuite = CipherSuite.forName(cipherSuiteString);

        String tlsVersionString = session.getProtocol();
        if (tlsVersionString == null) {
            throw new IllegalStateException("tlsVersion == null");
        }
        TlsVersion tlsVersion = TlsVersion.forJavaName(tlsVersionString);

        Certificate[] peerCertificates = null;
        // getPeerCertificates throws SSLPeerUnverifiedException when the peer's identity was not
        // verified. That case yields an empty peer list rather than a failure.
        try {
            peerCertificates = session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException ignored) {
        }
        List<Certificate> peerCertificatesList = peerCertificates != null
                ? Util.immutableList(peerCertificates)
                : Collections.<Certificate>emptyList();

        // getLocalCertificates returns null when no local certificates were sent, which is why the
        // result is null-checked.
        Certificate[] localCertificates = session.getLocalCertificates();
        List<Certificate> localCertificatesList = localCertificates != null
                ? Util.immutableList(localCertificates)
                : Collections.<Certificate>emptyList();

        // The constructor is private, so every instance is built here from a session.
        return new Handshake(tlsVersion, cipherSuite, peerCertificatesList, localCertificatesList);
    }

    public CipherSuite getCipherSuite() {
        return cipherSuite;
    }

    public List<Certificate> getPeerCertificates() {
        return peerCertificates;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // instanceof also rejects null, so no separate null check is needed.
        if (!(o instanceof Handshake)) return false;
        Handshake that = (Handshake) o;
        return tlsVersion.equals(that.tlsVersion)
                && cipherSuite.equals(that.cipherSuite)
                && peerCertificates.equals(that.peerCertificates)
                && localCertificates.equals(that.localCertificates);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares using a multiplier of 31, so equal
        // handshakes always hash equally.
        int result = 17;
        result = 31 * result + tlsVersion.hashCode();
        result = 31 * result + cipherSuite.hashCode();
        result = 31 * result + peerCertificates.hashCode();
        result = 31 * result + localCertificates.hashCode();
        return result;
    }
}
