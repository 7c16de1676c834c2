/*
 * Process-wide singleton holding a native-ad enabled flag, which starts as true and has no setter
 * here.
 */
package com.yandex.mobile.ads.nativeads;

/**
 * Config for native ads
 */
public final class NativeAdConfig {

    private static volatile NativeAdConfig instance;
    private static final Object lock = new Object();

    /**
     * Double-checked locking. The volatile field and the second read inside the lock make sure
     * only one instance is created, and that other threads see it fully built.
     */
    public static NativeAdConfig getInstance() {
        NativeAdConfig localInstance = instance;

        if (localInstance == null) {
            synchronized (lock) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NativeAdConfig();
                }
            }
        }
        return localInstance;
    }

    private NativeAdConfig() {
    }

    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }
}
