/*
 * Stores a single app id as a versioned config under a caller-chosen unique name. Factory.create
 * builds an instance and saves the given id at once, while Factory.open builds one that restores
 * the stored id; both return anonymous subclasses whose getUniqueName returns the name passed in.
 */
package com.nornera.android.core.private_;

import android.content.Context;

public abstract class AppIdConfig extends VersionedConfig {

    private static final long SERIAL_VERSION = 7471505250361787152L;

    private static final int VERSION = 0;

    public static final class Factory {

        public static AppIdConfig create(Context context, final String uniqueName, String appId) {
            return new AppIdConfig(context, appId) {
                @Override
                public String getUniqueName() {
                    return uniqueName;
                }
            };
        }

        public static AppIdConfig open(Context context, final String uniqueName) {
            return new AppIdConfig(context) {
                @Override
                public String getUniqueName() {
                    return uniqueName;
                }
            };
        }
    }

    /**
     * Serialized under the key app_id through the JsonSerializable2 annotation.
     */
    @JsonSerializable2.ConfigKey(key = "app_id")
    private String appId;

    public AppIdConfig(Context context, String appId) {
        // Version 0 goes to the superclass, and both upgrade hooks are empty, so no migration
        // happens here.
        super(0);
        this.appId = appId;
        save(context);
    }

    public AppIdConfig(Context context) {
        super(0);
        restore(context);
    }

    public String getAppId() {
        return appId;
    }

    /**
     * A null id is ignored and nothing is saved, so the previous id and its stored copy stay.
     */
    public void setAppId(Context context, String appId) {
        if (appId != null) {
            this.appId = appId;
            save(context);
        }
    }

    @Override
    protected void onUpgrade(int fromVersion, String fileVersion) {
        // nothing needs to be upgraded
    }

    @Override
    protected void onDowngrade(int storedVersion, String fileVersion) {
        // downgrade not supported
    }

    /**
     * Synchronized on the instance so concurrent restores of the same config do not overlap.
     */
    @Override
    public synchronized boolean restore(Context context) {
        return super.restore(context);
    }

    @Override
    public boolean clear(Context context) {
        return super.clear(context);
    }

}
