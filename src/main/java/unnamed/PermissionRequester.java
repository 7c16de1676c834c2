/*
 * Queues runtime permission requests and handles them one at a time. requestPermissions adds a
 * PendingRequest to the queue and starts processNext when nothing is in progress. processNext
 * pre-fills results from the current grant check and the stored per-permission state, then either
 * finishes at once or starts an activity built from PermissionFragment for the permissions still
 * worth asking. onPermissionsResult later revises the stored states and results of the head
 * request, and finishCurrent removes it, posts its callback and moves on to the next request. The
 * queue, the processing flag and the stored states are the state these steps share.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.nornera.android.core.ContextHolder;
import com.nornera.android.core.Sdk;
import com.nornera.android.core.private_.ErrorHandler;
import com.nornera.android.core.private_.ExecutorProvider;
import com.nornera.android.core.private_.PreferenceStore;
import com.nornera.android.core.private_.Task2;
import com.nornera.android.core.private_.ThrowingRunnable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

public class PermissionRequester implements PermissionHelper
{

    /**
     * Tag used both for Log output and for every error passed to the ErrorReporter.
     */
    private final String TAG = LogHelper.buildClassTag(PermissionRequester.class);

    /**
     * FIFO of requests. The head is the request being worked on, and it stays in the deque until
     * finishCurrent polls it, so onPermissionsResult can still peek it.
     */
    private ArrayDeque<PendingRequest> pendingRequests;

    private ErrorReporter logger;

    /**
     * True while the head request is waiting for an outcome. It keeps requestPermissions from
     * starting a second pass over the same head; only processNext sets it, and only finishCurrent
     * clears it.
     */
    private boolean processing;

    /**
     * Handed to the fragment builder through setFragment when the permission activity is started.
     */
    private PermissionOptions config;

    public PermissionRequester(ErrorReporter logger, PermissionOptions config)
    {
        this.logger = logger;
        this.config = config;
        pendingRequests = new ArrayDeque<>();
        processing = false;
    }

    @Override
    public void requestPermissions(Context context,
                                   final String[] permissions,
                                   boolean showRationale,
                                   final PermissionResultListener callback)
    {
        // The queue changes and the call to processNext run inside a task on the executor from
        // ExecutorProvider.getMainExecutor; finishCurrent posts callbacks to the same executor.
        Task2.builder()
                .executor(ExecutorProvider.getMainExecutor())
                .then(new ThrowingRunnable()
                {
                    @Override
                    public void run()
                    {
                        // processNext and onPermissionsResult read the context from ContextHolder
                        // rather than taking it as a parameter. Each call therefore replaces the
                        // context used by requests that are still queued.
                        ContextHolder.setContext(context);

                        // Create a new pending request
                        PendingRequest request = new PendingRequest(permissions, callback, showRationale);

                        pendingRequests.add(request);

                        // While a request is in progress the new one only waits; finishCurrent
                        // reaches it through its own call to processNext.
                        if (!processing)
                        {
                            processNext();
                        }
                    }
                })
                .onError(new ErrorHandler()
                {
                    @Override
                    public void handle(Throwable e) throws Throwable
                    {
                        // Any exception from the task is reported under the PERMISSION category
                        // instead of reaching the caller.
                        logger.reportError(TAG, e, Sdk.Categories.PERMISSION);
                    }
                })
                .execute();
    }

    @Override
    public boolean hasPermission(Context context, String permission)
    {
        // Asks the system, so a grant made outside these requests also counts.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Process the permissions list

    private void processNext()
    {
        // An empty queue ends the chain of processNext and finishCurrent calls.
        if (!pendingRequests.isEmpty())
        {
            // If either check fails, the head is finished with an empty results map, because
            // nothing has been filled in yet.
            if (RuntimeChecks.isMinSdkSupported() && Sdk.Categories.PERMISSION.initializeAll())
            {
                // peek rather than poll, so the head stays queued for onPermissionsResult.
                PendingRequest request = pendingRequests.peek();

                this.processing = true;

                ArrayList<String> permissionsToRequest = new ArrayList<>(request.permissions.length);

                Context context = ContextHolder.getContext();

                for (String permission : request.permissions)
                {

                    int permissionState = loadPermissionState(context, permission);

                    // For a permission the system already grants, storage is written only when
                    // the stored code differs from GRANTED, and the result is
                    // PermissionResult(true, false).
                    if (hasPermission(context, permission))
                    {
                        if (permissionState != PermissionState.GRANTED.getValue())
                        {
                            storePermissionState(context, permission, PermissionState.GRANTED);
                        }

                        request.results.put(permission, new PermissionResult(true, false));
                    }
                    else
                    {
                        // A permission that is not granted is added to the ask list only when the
                        // device runs API 23 or later, its stored state is not DENIED_FOREVER, and
                        // the caller passed showRationale true. Example: stored DENIED on API 26
                        // with showRationale true means it is asked; stored DENIED_FOREVER means
                        // it is skipped. Either way it gets a provisional (false, false) result
                        // that onPermissionsResult may overwrite.
                        if (isMarshmallowOrLater() && permissionState != PermissionState.DENIED_FOREVER.getValue())
                        {
                            if (request.showRationale)
                            {
                                permissionsToRequest.add(permission);
                            }
                        }

                        request.results.put(permission, new PermissionResult(false, false));
                    }
                }

                // With nothing to ask, finishing right away delivers the pre-filled results and
                // starts the next request.
                if (permissionsToRequest.isEmpty())
                {
                    finishCurrent();
                }
                else
                {
                    // processing stays true until onPermissionsResult calls finishCurrent for this
                    // head.
                    startPermissionActivity(context, permissionsToRequest.toArray(new String[permissionsToRequest.size()]));
                }
            }
            else
            {
                finishCurrent();
            }
        }
    }

    // Permission activity

    private void startPermissionActivity(Context context, String[] permissionsToRequest)
    {
        // When building or starting the intent throws, the error is logged and reported, and the
        // request finishes with its pre-filled results so the queue moves on.
        try
        {
            Intent intent = new PermissionFragment.PermissionFragmentBuilder()
                    .setPermissions(permissionsToRequest)
                    .setFragment(config)
                    .buildIntent(context);

            context.startActivity(intent);

        }
        catch (Exception e)
        {
            Log.e(TAG, "Could not create Intent from PermissionsFragment.IntentBuilder", e);
            logger.reportError(TAG, e, Sdk.Categories.PERMISSION);
            finishCurrent();
        }
    }

    @Override
    public boolean shouldShowRationale(Context context, String permission)
    {
        // onPermissionsResult stores DENIED exactly for a denial that the system said needs a
        // rationale; a denial without one is stored as DENIED_FOREVER.
        return loadPermissionState(context, permission) == PermissionState.DENIED.getValue();
    }

    @Override
    public void onPermissionsResult(String[] permissions,
                                    boolean[] grantedResults,
                                    boolean[] showRationales)
    {
        try
        {
            // The outcome applies to the head request, which processNext left in the queue.
            PendingRequest request = pendingRequests.peek();
            Context context = ContextHolder.getContext();

            // With an empty queue the loop is skipped, but finishCurrent still runs; then it only
            // clears the flag and calls processNext.
            if (request != null)
            {
                // The three arrays are read at the same index, so they must run in parallel. Each
                // permission also needs an entry pre-filled by processNext; otherwise
                // processedResult is null, and the catch block reports the exception without
                // calling finishCurrent.
                for (int i = 0; i < permissions.length; i++)
                {
                    PermissionResult processedResult = request.results.get(permissions[i]);

                    // The second flag of the pre-filled result carries into the new result:
                    // inverted when granted, unchanged when denied.
                    boolean shouldShowRationale = processedResult.isShowRationale();

                    if (grantedResults[i])
                    {
                        storePermissionState(context, permissions[i], PermissionState.GRANTED);
                        PermissionResult permissionResult = new PermissionResult(true, !shouldShowRationale);
                        request.results.put(permissions[i], permissionResult);
                    }
                    else
                    {
                        // A denial with showRationales true is stored as DENIED, so processNext
                        // may ask again later. One with false is stored as DENIED_FOREVER, which
                        // processNext never requests again.
                        if (showRationales[i])
                        {
                            storePermissionState(context, permissions[i], PermissionState.DENIED);
                            PermissionResult permissionResult = new PermissionResult(false, shouldShowRationale);
                            request.results.put(permissions[i], permissionResult);
                        }
                        else
                        {
                            // Denied and don't ask again
                            storePermissionState(context, permissions[i], PermissionState.DENIED_FOREVER);
                            PermissionResult permissionResult = new PermissionResult(false, shouldShowRationale);
                            request.results.put(permissions[i], permissionResult);
                        }
                    }
                }
            }

            // The head is finished after every result, so the callback fires and the next request
            // starts.
            finishCurrent();
        }
        catch (Throwable e)
        {
            logger.reportError(TAG, e, Sdk.Categories.PERMISSION);
        }
    }

    private boolean isMarshmallowOrLater()
    {
        // Runtime permissions exist from API 23 (M) onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void finishCurrent()
    {
        // Removes the same head that processNext peeked.
        final PendingRequest request = pendingRequests.poll();

        if (request != null)
        {
            // Posting the callback means it runs after this method returns, and it receives the
            // results map itself.
            ExecutorProvider.getMainExecutor().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    PermissionResultListener callback = request.callback;

                    // A null callback is allowed; the results are then simply dropped.
                    if (callback != null)
                    {
                        callback.onPermissionRequestCompleted(request.results);
                    }
                }
            });
        }

        // The flag must be cleared before processNext, or the next head would never start. When
        // requests need no activity, processNext and finishCurrent call each other, so a long run
        // of such requests deepens the stack.
        this.processing = false;

        processNext();
    }

    private static PreferenceStore.PreferencesEditor getPermissionStore(Context context)
    {
        // Every permission state lives in one namespace, keyed by permission name.
        return PreferenceStore.open(context).namespace("com.nornera.android.core.permissions.PermissionsManager");
    }

    private static void storePermissionState(Context context, String permission, PermissionState permissionState)
    {
        getPermissionStore(context)
                .putInt(permission, permissionState.getValue())
                .apply();
    }

    private static int loadPermissionState(Context context, String permission)
    {
        // A permission that was never stored reads as NOT_ASKED (-2).
        return getPermissionStore(context).getInt(permission, PermissionState.NOT_ASKED.getValue());
    }

    /**
     * These integer codes are what the preferences hold; renumbering them would misread states
     * already stored.
     */
    private enum PermissionState
    {

        NOT_ASKED(-2),
        DENIED_FOREVER(-1),
        DENIED(0),
        GRANTED(1);

        private final Integer value;

        PermissionState(int value)
        {
            this.value = value;
        }

        public Integer getValue()
        {
            return value;
        }

        @Override
        public String toString()
        {
            // Prints the numeric code, not the constant name.
            return value.toString();
        }
    }

    private class PendingRequest
    {

        private String[] permissions;
        private PermissionResultListener callback;
        /**
         * Keyed by permission name. processNext fills it, onPermissionsResult revises it, and
         * finishCurrent hands it to the callback.
         */
        private HashMap<String, PermissionResult> results;
        /**
         * When false, processNext never adds anything to the ask list, so no activity is started
         * for this request.
         */
        private boolean showRationale;

        PendingRequest(String[] permissions, PermissionResultListener callback, boolean showRationale)
        {
            this.permissions = permissions;
            this.callback = callback;
            this.results = new HashMap<>();
            this.showRationale = showRationale;
        }

    }

}
