/*
 * Extends PermissionFragment so that errors raised while permissions are handled go to the core
 * components' error reporting under the PERMISSION category. Permission outcomes are passed on to
 * the network info component. A PermissionOptions factory builds each instance and attaches the
 * supplied options bundle as the fragment's arguments.
 */
package com.nornera.android.location.private_;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.nornera.android.core.BaseFragment;
import com.nornera.android.core.Sdk;

import unnamed.LogHelper;
import unnamed.PermissionFragment;
import unnamed.PermissionOptions;

public class ErrorReportFragment extends PermissionFragment {

    ///////////////////////////////////////////////////////////////////////////
    // Static variables
    ///////////////////////////////////////////////////////////////////////////

    private static final String LOG_TAG = LogHelper.buildClassTag(ErrorReportFragment.class);

    ///////////////////////////////////////////////////////////////////////////
    // Callbacks
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Both error callbacks report only the Throwable with this class's log tag; the message
        // passed to onError is not part of the report.
        ComponentsAccessor.getCoreComponents().reportError(LOG_TAG, e, Sdk.Categories.PERMISSION);
    }

    @Override
    public void onError(String msg, Throwable throwable) {
        ComponentsAccessor.getCoreComponents().reportError(LOG_TAG, throwable, Sdk.Categories.PERMISSION);
    }

    @Override
    public void onPermissionsResult(String[] permissions, boolean[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        // Forwards the three arrays unchanged, so any index relationship between them is whatever
        // the caller supplied.
        ComponentsAccessor.getNetworkInfo().notifyPermissionsResult(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Static builders
    ///////////////////////////////////////////////////////////////////////////

    public static PermissionOptions createFragmentFactory() {
        return new PermissionOptions() {
            @Override
            public Fragment newFragment(Activity activity, Bundle options) {
                // newFragment delegates to createFragment, which builds a new ErrorReportFragment
                // on every call rather than reusing one.
                return createFragment(activity, options);
            }

            public BaseFragment createFragment(Activity activity, Bundle options) {
                PermissionFragment fragment = new ErrorReportFragment();
                fragment.setArguments(options);
                return fragment;
            }
        };
    }
}
