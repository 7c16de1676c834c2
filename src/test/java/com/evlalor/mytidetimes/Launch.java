package com.evlalor.mytidetimes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * Starts the app as its user does (the Application, then the manifest's launcher activity, or the
 * activity or intent URI in -Dlaunch), lets it run for a few seconds, writes each screen it shows
 * to target/screen-N.png and its visible texts to target/screens.txt. Run by start.sh, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // on a device the manifest's start-up provider does this; Robolectric runs no providers
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer.class);
        String target = System.getProperty("launch", "");
        Intent intent;
        if (target.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (target.contains(":")) {
            intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
        } else {
            intent = new Intent().setClassName(app, target);
        }

        try (PrintWriter out = new PrintWriter(new FileOutputStream("target/screens.txt"))) {
            for (int screen = 1; intent != null && screen <= 3; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();

                View root = activity.getWindow().getDecorView();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    root = dialog.getWindow().getDecorView();
                }
                File png = new File("target/screen-" + screen + ".png");
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream stream = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }

                out.println("== " + type.getName() + " (" + png + ")");
                printTexts(activity.getWindow().getDecorView(), out);
                if (root != activity.getWindow().getDecorView()) {
                    out.println("-- dialog:");
                    printTexts(root, out);
                }

                // the next screen is the activity this one started, if any
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null) {
                    out.println("-- started: " + intent);
                    if (intent.getComponent() == null) {
                        intent = null;
                    }
                }
            }
        }
    }

    /** Runs the main looper for five seconds of app time, leaving background threads time to answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(60);
        }
    }

    private static void printTexts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.println(text.getText());
            } else if (text.getHint() != null) {
                out.println("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
