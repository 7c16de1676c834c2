/*
 * Wraps another PhoneStateListener and forwards the four state callbacks only when their argument
 * is non-null. Null events are dropped without any call, so the wrapped listener never receives
 * null from these methods.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import java.util.List;

class NullSafePhoneStateListener extends PhoneStateListener {

    private final PhoneStateListener listener;

    NullSafePhoneStateListener(PhoneStateListener listener) {
        this.listener = listener;
    }

    /**
     * The annotation only tells lint the API level this override needs; it adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCellInfoChanged(List<CellInfo> cellInfo) {
        // A null list is dropped silently; the wrapped listener is not told that the event
        // happened.
        if (cellInfo != null)
            this.listener.onCellInfoChanged(cellInfo);
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        // The same null filter applies to each of the other callbacks, so the wrapped listener can
        // use its arguments without checks.
        if (location != null)
            this.listener.onCellLocationChanged(location);
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        if (serviceState != null)
            this.listener.onServiceStateChanged(serviceState);
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        if (signalStrength != null)
            this.listener.onSignalStrengthsChanged(signalStrength);
    }

}
