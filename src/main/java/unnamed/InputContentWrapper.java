/*
 * Holds content described by a content URI, a clip description and an optional link URI, choosing
 * at construction between the platform InputContentInfo (Android 7.1, API 25, and later) and a
 * plain holder for older releases. Every public method forwards to that one chosen implementation
 * in impl, so the version check happens only when an instance is built. On newer releases the
 * permission calls reach the platform object; on older ones they do nothing and getInfo returns
 * null. wrap turns a platform object passed around as Object back into a wrapper, only on
 * supported releases.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper {

    private final InputContentApi impl;

    public InputContentWrapper(@android.support.annotation.NonNull Uri contentUri,
                               @android.support.annotation.NonNull ClipDescription description,
                               @android.support.annotation.Nullable Uri linkUri) {
        // InputContentInfo is only available from N_MR1, so older releases get the legacy holder,
        // which stores the same three values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            impl = new InputContentInfoImpl(contentUri, description, linkUri);
        } else {
            impl = new LegacyInputContent(contentUri, description, linkUri);
        }
    }

    /**
     * Used only by wrap, to adopt an implementation that already exists.
     */
    private InputContentWrapper(@android.support.annotation.NonNull InputContentApi impl) {
        this.impl = impl;
    }

    @android.support.annotation.NonNull
    public Uri getContentUri() {
        return impl.getContentUri();
    }

    @android.support.annotation.NonNull
    public ClipDescription getDescription() {
        return impl.getDescription();
    }

    @android.support.annotation.Nullable
    public Uri getLinkUri() {
        return impl.getLinkUri();
    }

    @android.support.annotation.Nullable
    public static InputContentWrapper wrap(@android.support.annotation.Nullable Object inputContentInfo) {
        // Returns null for a null argument and on releases before N_MR1, where no platform object
        // can exist; otherwise the argument is cast to InputContentInfo, so passing any other type
        // throws ClassCastException.
        return inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                ? new InputContentWrapper(new InputContentInfoImpl(inputContentInfo)) : null;
    }

    @android.support.annotation.Nullable
    public Object getInfo() {
        // Gives back the platform object on N_MR1 and later, or null from the legacy holder, so
        // callers must handle null.
        return impl.getInfo();
    }

    public void requestPermission() {
        impl.requestPermission();
    }

    public void releasePermission() {
        impl.releasePermission();
    }

    /**
     * Common surface of the two implementations, letting the wrapper forward every call without
     * repeating the version check.
     */
    private interface InputContentApi {
        @android.support.annotation.NonNull
        Uri getContentUri();

        @android.support.annotation.NonNull
        ClipDescription getDescription();

        @android.support.annotation.Nullable
        Uri getLinkUri();

        @android.support.annotation.Nullable
        Object getInfo();

        void requestPermission();

        void releasePermission();
    }

    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private static final class InputContentInfoImpl implements InputContentApi {

        @android.support.annotation.NonNull
        final InputContentInfo mObject;

        InputContentInfoImpl(@android.support.annotation.NonNull Object inputContentInfo) {
            // Unchecked cast; wrap only reaches this after confirming a non-null argument on a
            // supported release.
            mObject = (InputContentInfo) inputContentInfo;
        }

        InputContentInfoImpl(@android.support.annotation.NonNull Uri contentUri,
                             @android.support.annotation.NonNull ClipDescription description, @android.support.annotation.Nullable Uri linkUri) {
            mObject = new InputContentInfo(contentUri, description, linkUri);
        }

        @android.support.annotation.NonNull
        @Override
        public Uri getContentUri() {
            return mObject.getContentUri();
        }

        @android.support.annotation.NonNull
        @Override
        public ClipDescription getDescription() {
            return mObject.getDescription();
        }

        @android.support.annotation.Nullable
        @Override
        public Uri getLinkUri() {
            return mObject.getLinkUri();
        }

        @android.support.annotation.Nullable
        @Override
        public Object getInfo() {
            // Returns the wrapped platform object itself, the same kind of value wrap accepts.
            return mObject;
        }

        @Override
        public void requestPermission() {
            mObject.requestPermission();
        }

        @Override
        public void releasePermission() {
            mObject.releasePermission();
        }
    }

    /**
     * Keeps the three values as given for releases before N_MR1, where there is no platform object
     * to grant URI permissions through.
     */
    private static final class LegacyInputContent implements InputContentApi {

        @android.support.annotation.NonNull
        private final Uri mContentUri;
        @android.support.annotation.NonNull
        private final ClipDescription mDescription;
        @android.support.annotation.Nullable
        private final Uri mLinkUri;

        LegacyInputContent(@android.support.annotation.NonNull Uri contentUri,
                           @android.support.annotation.NonNull ClipDescription description,
                           @android.support.annotation.Nullable Uri linkUri) {
            mContentUri = contentUri;
            mDescription = description;
            mLinkUri = linkUri;
        }

        @android.support.annotation.NonNull
        @Override
        public Uri getContentUri() {
            return mContentUri;
        }

        @android.support.annotation.NonNull
        @Override
        public ClipDescription getDescription() {
            return mDescription;
        }

        @android.support.annotation.Nullable
        @Override
        public Uri getLinkUri() {
            return mLinkUri;
        }

        @android.support.annotation.Nullable
        @Override
        public Object getInfo() {
            return null;
        }

        /**
         * Does nothing, so requestPermission and releasePermission have no effect before N_MR1.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public void releasePermission() {
        }
    }
}
