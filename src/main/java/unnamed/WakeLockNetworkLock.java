/*
 * Pairs a wake lock with a locked flag that starts false and is set through the AtomicBoolean that
 * getLocked returns. Release checks that flag to decide whether the network must be unlocked, then
 * always releases the wake lock.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *	Holds a wake lock; on release, unlocks the network first if it was locked.
 */
public class WakeLockNetworkLock implements NetworkLock {

    private final PowerManager.WakeLock wakeLock;
    private final Context context;
    private final AtomicBoolean locked;

    public WakeLockNetworkLock(PowerManager.WakeLock wakeLock, Context context) {
        this.wakeLock = wakeLock;
        this.context = context;
        this.locked = new AtomicBoolean(false);
    }

    @Override
    public AtomicBoolean getLocked() {
        return locked;
    }

    @Override
    public void release2() {
        // The network is unlocked before the wake lock is released; if unlockNetwork throws, the
        // wake lock is not released.
        if (locked.get())
            NetworkProber.unlockNetwork(context);
        wakeLock.release();
    }

}
