/*
 * Contract for getting a network connection to a given host, optionally blocking.
 */
package unnamed;

import com.teragence.client.NetworkConnection;

import java.net.InetAddress;

public interface NetworkResolver {
    NetworkConnection resolve(final InetAddress selectedHost, final boolean isBlocking);
}
