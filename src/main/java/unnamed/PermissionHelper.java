/*
 * Contract for running a permission request flow and answering permission queries.
 * requestPermissions starts the flow and reports to a PermissionResultListener.
 * onPermissionsResult receives the same three parallel arrays that PermissionFragment produces.
 */
package unnamed;

import android.content.Context;

public interface PermissionHelper {

    /**
     * Request this Helper to check the necessary permissions. This method should
     * launch and manage the necessary flow to request them and notify the caller once
     * it is complete.
     *
     * @param context     The application's context.
     * @param permissions The permissions to be requested
     * @param listener    The listener that will be notified to trigger dependent behaviour after we check the necessary permissions.
     */
    void requestPermissions(Context context, String[] permissions,
                            boolean forceDialog, PermissionResultListener listener);

    /**
     * The arrays are parallel by index: granted[i] and shouldShowRationale[i] describe
     * permissions[i].
     */
    void onPermissionsResult(String[] permissions, boolean[] granted, boolean[] shouldShowRationale);

    boolean hasPermission(Context context, String permission);

    /**
     * Answers for one permission at a time, unlike the array-based result callback above.
     */
    boolean shouldShowRationale(Context context, String permission);
}
