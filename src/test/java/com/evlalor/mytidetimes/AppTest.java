package com.evlalor.mytidetimes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.evlalor.mytidetimespro.R;
import com.karumi.dexter.Dexter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tides.AdManager;
import tides.AppServices;
import tides.ConsentHelper;
import tides.OnboardingManager;
import tides.TideDataStore;

/**
 * Base of the app's tests: a fresh process state for each test (Robolectric keeps the app's static
 * fields between tests, a real process would not), WorkManager as the start-up provider would set
 * it up, and the tide server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected TestServer server;

    @Before
    public void startProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{MainActivity.class, BillingManager.class, NotificationSignalReceiver.class,
                PermissionConsentActivity.class, SettingsActivity.class, TideDataStore.class, ConsentHelper.class,
                AdManager.class, AppServices.class, OnboardingManager.class, Dexter.class}) {
            for (Field field : type.getDeclaredFields()) {
                // every static that the process sets up, constants (upper-case names) aside
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getName().equals(field.getName().toUpperCase())) {
                    field.setAccessible(true);
                    Class<?> kind = field.getType();
                    field.set(null, kind == boolean.class ? false : kind == long.class ? 0L : kind == int.class ? 0
                            : List.class.isAssignableFrom(kind) ? new ArrayList<>() : null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        server = new TestServer();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper for the given app time, giving background threads time to answer. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            run(100);
        }
    }

    /** Types the text into the main screen's search field and taps the first suggestion, which is on screen. */
    public static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.searchField)).setText(text);
        run(300);
        ListView suggestions = activity.findViewById(R.id.suggestions);
        assertTrue(suggestions.getChildAt(0).isShown());
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
    }
}
