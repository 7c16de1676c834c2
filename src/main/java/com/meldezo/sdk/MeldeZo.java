/*
 * Static entry point that keeps a process-wide registry of ad-network adapters and starts ad
 * loads. initialize takes an adapter name from each adapter JSON and looks it up in
 * supportedAdapters to get a class name. It instantiates that class by reflection, calls its
 * initialize and stores it in registeredAdapters. The loaders later look adapters up there by the
 * display manager name of a server response, so initialize must run before any load for that
 * network. Logging is a shared static flag that the loaders read.
 */
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MeldeZo {
    private static boolean isLogEnabled = false;
    /**
     * Fixed table from name to class name. Only these three names can ever be registered, and if
     * one of these classes is absent from the app's classpath, Class.forName throws.
     */
    @VisibleForTesting
    final static Map<String, String> supportedAdapters = new HashMap<String, String>() {
        {
            put("applovin", "com.meldezo.applovin.Applovin");
            put("vast", "com.meldezo.vast.Vast");
            put("mraid", "com.meldezo.mraid.Mraid");
        }
    };
    /**
     * Static registry shared by every loader. Nothing here ever removes an entry, so a registered
     * adapter stays for the life of the process, and access is unsynchronized.
     */
    private static Map<String, InternalAdapterInterface> registeredAdapters = new HashMap<>();

    private static InternalAdapterInterface findAdapterByName(String adapterName)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        String className = supportedAdapters.get(adapterName);
        if (className != null) {
            Class<InternalAdapterInterface> superClass = InternalAdapterInterface.class;
            Class<?> subClass = Class.forName(className);
            if (superClass.isAssignableFrom(subClass)) {
                // newInstance needs an accessible no-argument constructor. A class that does not
                // extend InternalAdapterInterface yields null rather than an exception.
                return (InternalAdapterInterface) subClass.newInstance();
            }
        }

        return null;
    }

    static Map<String, InternalAdapterInterface> getRegisteredAdapters() {
        return registeredAdapters;
    }

    @NonNull
    public static Set<String> getSupportedAdaptersNames() {
        return supportedAdapters.keySet();
    }

    public static String getVersion() {
        return "0.0.1";
    }

    public static void initialize(@NonNull Activity activity, @NonNull List<JSONObject> adapters) {
        for (JSONObject adapter : adapters) {
            try {
                // The adapter name is read from the "status" key. If the key is missing, getString
                // throws, and the catch below handles it like any other registration failure, so
                // one bad entry does not stop the rest of the list.
                registerAdapterByName(activity, adapter.getString("status"), adapter);
            } catch (Throwable throwable) {
                Log.e("MeldeZo", String.format("MeldeZo adapter %s not found", adapter.toString()));
            }
        }
    }

    public static boolean isLoggingEnabled() {
        return MeldeZo.isLogEnabled;
    }

    public static void loadInterstitial(@NonNull Activity activity, @NonNull String url, @NonNull List<JSONObject> adapters, @NonNull FullScreenAdListener fullScreenAdListener) {
        new InterstitialAdLoader(activity, adapters, fullScreenAdListener).load(url);
    }

    public static void loadRewardedVideo(@NonNull Activity activity, @NonNull String url, @NonNull List<JSONObject> adapters, @NonNull FullScreenAdListener fullScreenAdListener) {
        new RewardedVideoAdLoader(activity, adapters, fullScreenAdListener).load(url);
    }

    private static void registerAdapterByName(Activity activity, String adapterName, JSONObject adapterProperties)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A name that is already registered is skipped, so repeated initialize calls never create
        // or initialize an adapter a second time.
        if (!registeredAdapters.containsKey(adapterName)) {
            InternalAdapterInterface registeredAdapter = findAdapterByName(adapterName);
            if (registeredAdapter != null) {
                // The adapter is stored only after its own initialize returns. If that call
                // throws, the name stays unregistered and a later initialize call retries it.
                registeredAdapter.initialize(activity, adapterProperties);
                registeredAdapters.put(adapterName, registeredAdapter);
                Log.d("MeldeZo", String.format("Register adapter: %s", adapterName));
            } else {
                Log.d("MeldeZo", String.format("MeldeZo adapter %s not found", adapterName));
            }
        }
    }

    public static void setLogging(boolean enabled) {
        MeldeZo.isLogEnabled = enabled;
    }
}
