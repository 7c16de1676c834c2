package unnamed;

import java.util.HashMap;

/**
 * Interface used by who needs to be notified when the user choose one of the possible options
 * while performing the Permission request.
 */
public interface PermissionResultListener {

    /**
     * Triggered when the permission request was completed.
     */
    void onPermissionRequestCompleted(HashMap<String, PermissionResult> resultMap);
}
