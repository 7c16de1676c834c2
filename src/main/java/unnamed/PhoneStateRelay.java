/*
 * Forwards four PhoneStateListener callbacks to a PhoneStateTarget, one update method per
 * callback. Arguments pass through unchanged, so null values also reach the target.
 */
package unnamed;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import java.util.List;

class PhoneStateRelay extends PhoneStateListener {

    /**
     * Receives every forwarded event; a null target would fail on the first callback.
     */
    private final PhoneStateTarget target;


    PhoneStateRelay(PhoneStateTarget target) {
        this.target = target;
    }


    @Override
    public void onCellInfoChanged(List<CellInfo> info) {
        this.target.updateCellInfo(info);
    }


    @Override
    public void onCellLocationChanged(CellLocation location) {
        this.target.updateCellLocation(location);
    }


    @Override
    public void onServiceStateChanged(ServiceState state) {
        this.target.updateServiceState(state);
    }


    @Override
    public void onSignalStrengthsChanged(SignalStrength strength) {
        this.target.updateSignalStrengths(strength);
    }
}
