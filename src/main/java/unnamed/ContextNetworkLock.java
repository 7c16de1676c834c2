/*
 * Pairs a Context with a caller-supplied ReleaseAction and a locked flag that starts false. The
 * flag is set through the same instance returned by getLocked, and release2 reads it to decide
 * whether to unlock the network.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *	On release, unlocks the network if it was locked, then runs the
    {@code ReleaseAction} that was passed in.
 */
public class ContextNetworkLock implements NetworkLock {

    private final Context context;
    private final ReleaseAction releaseAction;
    private final AtomicBoolean locked;

    public ContextNetworkLock(Context context, ReleaseAction releaseAction) {
        this.context = context;
        this.releaseAction = releaseAction;
        this.locked = new AtomicBoolean();
    }

    @Override
    public AtomicBoolean getLocked() {
        return locked;
    }

    @Override
    @TargetApi(value = 21)
    public void release2() {
        if (locked.get())
            NetworkProber.unlockNetwork(context);
        // The release action always runs, whether or not the network was locked, but only after
        // any unlock completes without throwing.
        releaseAction.execute();
    }

    public interface ReleaseAction {
        public void execute();
    }

}
