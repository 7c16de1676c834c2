/*
 * Combines the platform permission check with the app op the permission maps to, giving one result
 * code for a process and package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.annotation.NonNull;
import androidx.core.app.AppOpsManagerCompat;

public final class AppOpPermissions {
    /**
     * Checks the permission for the given process and, if it maps to an app op,
     * notes that op for the calling package.
     *
     * @return 0 if granted, -1 if denied, -2 if denied by the app op.
     */
    public static int checkAppOp(@NonNull Context context, @NonNull String permission, int pid, int uid,
                                 String callingPackage) {
        int result = PackageManager.PERMISSION_DENIED;
        // A platform denial skips everything below and returns PERMISSION_DENIED.
        if (context.checkPermission(permission, pid, uid) != PackageManager.PERMISSION_DENIED) {
            final String operation = AppOpsManagerCompat.permissionToOp(permission);
            if (operation == null) {
                // The permission has no app op, so the platform check is enough.
                result = PackageManager.PERMISSION_GRANTED;
            } else {
                if (callingPackage == null) {
                    // Without a package name, the uid is mapped to its packages and the first one
                    // is used. A uid with no packages returns denied.
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return result;
                    } else {
                        callingPackage = packages[0];
                    }
                }
                // noteProxyOp records the op against callingPackage, and any mode other than
                // MODE_ALLOWED becomes -2.
                if (AppOpsManagerCompat.noteProxyOp(context, operation, callingPackage)
                        != AppOpsManagerCompat.MODE_ALLOWED) {
                    // denied by the app op
                    result = -2;
                } else {
                    result = PackageManager.PERMISSION_GRANTED;
                }
            }
        }
        return result;
    }

    public static int checkAppOp(@NonNull Context context, @NonNull String permission) {
        // Checks the current process under its own package name.
        return checkAppOp(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }
}
