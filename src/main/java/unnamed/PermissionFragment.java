/*
 * Asks the user for a set of runtime permissions and reports the outcome through the abstract
 * onPermissionsResult. PermissionFragmentBuilder packs the permission array and a
 * PermissionOptions object into an Intent for NorneRaActivity. The fragment reads the array
 * from its arguments in onCreate, requests it in onActivityCreated, and turns the platform's grant
 * codes into two boolean arrays. After a result, or when there are no arguments, it calls a().
 * Throwables from the request and result steps go to uncaughtException rather than propagating.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.nornera.android.core.NorneRaActivity;

import java.io.Serializable;

public abstract class PermissionFragment extends com.nornera.android.core.e implements Thread.UncaughtExceptionHandler {

    private static final String TAG = LogHelper.buildClassTag(PermissionFragment.class);

    public static final int REQUEST_CODE = 1;

    /**
     * The same key is used by buildIntent to store the permissions and by onCreate to read them
     * back.
     */
    public static final String PERMISSIONS_ARG = "DSAHJKFGSLIKJFGKUJ";

    private String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            permissions = args.getStringArray(PERMISSIONS_ARG);
        } else {
            a();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments permissions stays null, so no request is made.
        if (permissions != null) {
            try {
                requestPermissions(permissions, REQUEST_CODE);
            } catch (Throwable t) {
                uncaughtException(Thread.currentThread(), t);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == REQUEST_CODE) {
                // Both arrays follow the order of permissions. For [A, B] with results [GRANTED,
                // DENIED], granted is [true, false] and shouldShowRationale is [true, the
                // platform's answer for B]. A result code that is neither value leaves both
                // entries false, and an empty result set gives empty arrays.
                boolean[] granted = new boolean[permissions.length];
                boolean[] shouldShowRationale = new boolean[permissions.length];

                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // User gave permission
                        granted[i] = true;
                        shouldShowRationale[i] = true;
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        granted[i] = false;
                        shouldShowRationale[i] = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                    }
                }
                onPermissionsResult(permissions, granted, shouldShowRationale);
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            // Runs after both branches, including results for other request codes.
            a();

        } catch (Throwable e) {
            // Also catches a grantResults array shorter than permissions, which fails on indexing.
            uncaughtException(Thread.currentThread(), e);
        }
    }

    public static class PermissionFragmentBuilder implements Serializable {

        private String[] permissions;
        private PermissionOptions fragment;

        public PermissionFragmentBuilder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionFragmentBuilder setFragment(PermissionOptions fragment) {
            this.fragment = fragment;
            return this;
        }

        /**
         * All three inputs must be non-null. The builder itself is Serializable, so it can travel
         * inside an Intent.
         */
        public Intent buildIntent(Context context) {

            RuntimeChecks.checkNotNull(permissions, "Permissions");
            RuntimeChecks.checkNotNull(fragment, "Fragment Builder");
            RuntimeChecks.checkNotNull((Object) context, "Context");

            Intent intent = new Intent(context, NorneRaActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Bundle args = new Bundle();
            args.putStringArray(PERMISSIONS_ARG, permissions);
            intent.putExtras(args);
            intent.putExtra("Y2Y500DEYHIFAYWWFDWC", fragment);

            return intent;
        }
    }

    public abstract void onPermissionsResult(String[] permissions, boolean[] granted, boolean[] shouldShowRationale);
}
