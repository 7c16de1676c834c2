/*
 * Process-wide startup: MultiDex is installed before any other code runs, then onCreate
 * initializes the Maps SDK and the app's own services in a fixed order. Each early step has its
 * own try block so one failure does not stop the rest. The last two steps have none, so their
 * exceptions reach the platform.
 */
package com.evlalor.mytidetimes;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import tides.AppServices;
import tides.LifecycleHooks;
import tides.OnboardingManager;
import tides.PreferenceBackup;

public class RootApplication extends Application {
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // Asks for the legacy map renderer; the callback is empty, so the renderer actually
            // chosen is not used.
            MapsInitializer.initialize(this, MapsInitializer.Renderer.LEGACY, new OnMapsSdkInitializedCallback() {
                @Override
                public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {

                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // The stop hook runs before the start hook each time the process starts.
            LifecycleHooks.onAppStop(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            LifecycleHooks.onAppStart(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            OnboardingManager.autoSkipOnboarding(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Preferences are restored before AppServices initializes, so the services see the
        // restored values.
        PreferenceBackup.restorePreferencesIfEmpty(this);
        AppServices.getInstance(this).initialize(this);
    }
}
