/*
 * Decorates another NetworkLock, logging a debug line before delegating each call unchanged. The
 * log tag is fixed once at construction from the wrapped lock's toString.
 */
package unnamed;

import com.teragence.client.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *	Logs a message whenever the wrapped lock is used.
 */
public class LoggingNetworkLock implements NetworkLock {

    private final NetworkLock wrapped;
    private final String tag;

    public LoggingNetworkLock(NetworkLock wrapped) {
        this.wrapped = wrapped;
        this.tag = wrapped.toString();
    }

    @Override
    public AtomicBoolean getLocked() {
        Logger.debug(tag, "didLockNetwork() called");
        return wrapped.getLocked();
    }

    @Override
    public void release2() {
        Logger.debug(tag, "release() called");
        wrapped.release2();
    }

}
