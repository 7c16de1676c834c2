/*
 * Wraps the platform's default TLS socket factory so that every socket it creates enables the
 * default cipher suites with TLS_RSA_WITH_AES_128_CBC_SHA moved to the front. Callers obtain an
 * instance only through create, which returns null when no TLS SSLContext exists. Each
 * createSocket overload delegates socket creation and then replaces the enabled cipher suites, and
 * getDefaultCipherSuites reports that same reordered list.
 */
package com.yandex.mobile.ads.h.ssl;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    /**
     * The constructor is private, so create is the only way to obtain an instance.
     */
    private TlsSocketFactory(final SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * The return type is the base SSLSocketFactory, and the result is null when the "TLS"
     * algorithm is missing.
     */
    @Nullable
    public static SSLSocketFactory create() {
        SSLSocketFactory factory = null;
        try {
            final SSLContext sc = SSLContext.getInstance("TLS");
            try {
                // Null arguments make the SSLContext use the default key managers, trust managers
                // and random source.
                sc.init(null, null, null);
            } catch (KeyManagementException e) {
                // ignore this exception
            }
            factory = new TlsSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            // TLS is not available, no factory is created
        }
        return factory;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // This reports the same list that each createSocket enables, instead of the delegate's own
        // order.
        return prioritizeCipherSuites(delegate);
    }

    @Override
    public String[] getSupportedCipherSuites() {
        final String[] supportedCipherSuites = delegate.getSupportedCipherSuites();

        final List<String> preferredCipherSuites
                = new ArrayList<String>(Arrays.asList(supportedCipherSuites));
        final String tlsPreferredCipherSuite = "TLS_RSA_WITH_AES_128_CBC_SHA";

        // Removing before inserting keeps the suite from appearing twice; if it was absent, it is
        // still added at index 0.
        preferredCipherSuites.remove(tlsPreferredCipherSuite);
        preferredCipherSuites.add(0, tlsPreferredCipherSuite);

        return preferredCipherSuites.toArray(new String[preferredCipherSuites.size()]);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Every overload follows the same steps: delegate, cast to SSLSocket, then enable the
        // reordered defaults.
        final Socket ss = delegate.createSocket(host, port);
        String[] mod = prioritizeCipherSuites(delegate);
        ((SSLSocket) ss).setEnabledCipherSuites(mod);
        return ss;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        final Socket ss = delegate.createSocket(host, port);
        String[] mod = prioritizeCipherSuites(delegate);
        ((SSLSocket) ss).setEnabledCipherSuites(mod);
        return ss;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        final Socket ss = delegate.createSocket(s, host, port, autoClose);
        String[] mod = prioritizeCipherSuites(delegate);
        ((SSLSocket) ss).setEnabledCipherSuites(mod);
        return ss;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        final Socket ss = delegate.createSocket(host, port, localHost, localPort);
        String[] mod = prioritizeCipherSuites(delegate);
        ((SSLSocket) ss).setEnabledCipherSuites(mod);
        return ss;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        final Socket ss = delegate.createSocket(address, port, localAddress, localPort);
        String[] mod = prioritizeCipherSuites(delegate);
        ((SSLSocket) ss).setEnabledCipherSuites(mod);
        return ss;
    }

    /**
     * The list is recomputed from the factory's defaults on each call.
     */
    private static String[] prioritizeCipherSuites(final SSLSocketFactory factory) {
        final String[] defaultCipherSuites = factory.getDefaultCipherSuites();

        final List<String> preferredCipherSuites = new ArrayList<String>(Arrays.asList(defaultCipherSuites));
        final String tlsPreferredCipherSuite = "TLS_RSA_WITH_AES_128_CBC_SHA";

        // Example: defaults [A, TLS_RSA_WITH_AES_128_CBC_SHA, B] become
        // [TLS_RSA_WITH_AES_128_CBC_SHA, A, B]; defaults [A, B] become
        // [TLS_RSA_WITH_AES_128_CBC_SHA, A, B].
        preferredCipherSuites.remove(tlsPreferredCipherSuite);
        preferredCipherSuites.add(0, tlsPreferredCipherSuite);

        return preferredCipherSuites.toArray(new String[preferredCipherSuites.size()]);
    }

}
