/*
 * Robolectric tests of the first-run flow: PermissionConsentActivity screens for welcome, location
 * and finish, where each screen's button starts the next, with Dexter's permission screen between
 * location and finish. A third test covers a privacy link in the welcome text. Robolectric records
 * started activities instead of showing them, so next builds the activity from the last started
 * intent, and answerPermissions does the same for Dexter and passes it the user's answer. The
 * first test also resets a static flag by reflection, as in a new process, and checks that no
 * consent screen starts once onboarding is done.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import tides.OnboardingManager;

public class OnboardingTest extends AppTest {

    @Test
    public void firstRunWalksWelcomeLocationAndFinishThenDoesNotOpenAgain() throws Exception {
        // On a first run, building MainActivity starts the welcome screen, which next() then picks
        // up.
        Robolectric.buildActivity(MainActivity.class).setup();
        PermissionConsentActivity welcome = next();
        assertEquals("Welcome", text(welcome, R.id.permission_title));
        welcome.onBackPressed();
        // Back on the welcome screen leaves it open, so onboarding cannot be skipped that way.
        assertFalse("back is ignored", welcome.isFinishing());

        welcome.findViewById(R.id.permission_button).performClick();
        assertTrue(welcome.isFinishing());
        PermissionConsentActivity location = next();
        assertEquals("Your location", text(location, R.id.permission_title));
        assertEquals("Step 1 of 2", text(location, R.id.permission_subtitle));

        // The location button starts Dexter's permission screen, which is answered here with a
        // grant.
        location.findViewById(R.id.permission_button).performClick();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        PermissionConsentActivity finish = next();
        assertEquals("All set", text(finish, R.id.permission_title));
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));

        finish.findViewById(R.id.permission_button).performClick();
        assertTrue(finish.isFinishing());
        // The finish button records onboarding as done, which the second start below depends on.
        assertTrue(OnboardingManager.isOnboardingDone(app));

        // the next start of the app, in a new process
        Field shown = MainActivity.class.getDeclaredField("consentScreenShown");
        shown.setAccessible(true);
        // Statics start over in a new process, so resetting this flag leaves only the stored
        // onboarding state to keep the consent screen from opening.
        shown.set(null, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        // Reads every started activity in turn; none may be the consent screen.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, PermissionConsentActivity.class), started.getComponent());
        }
    }

    @Test
    public void refusingLocationStillGoesOnToTheFinish() throws Exception {
        // The nextStep extra starts the flow directly at the location step.
        PermissionConsentActivity location = Robolectric.buildActivity(PermissionConsentActivity.class,
                new Intent(app, PermissionConsentActivity.class).putExtra("nextStep", "location")).setup().get();

        location.findViewById(R.id.permission_button).performClick();
        answerPermissions(PackageManager.PERMISSION_DENIED);

        assertEquals("All set", text(next(), R.id.permission_title));
        // The coarse permission is denied too, because answerPermissions gives every requested
        // permission the same result.
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as on a device, so a tap finds the link
    public void aLinkInTheBodyTextOpensThePrivacyScreen() {
        // Built without extras, the screen shows the welcome step and its body text.
        PermissionConsentActivity welcome = Robolectric.buildActivity(PermissionConsentActivity.class).setup().get();
        TextView body = welcome.findViewById(R.id.permission_text);
        Spanned text = (Spanned) body.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals("https://www.tideapp.example/privacy?t=an-pa-9", link.getURL());

        // a tap in the middle of the link
        int offset = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2;
        Layout layout = body.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout coordinates exclude the view's padding, so total padding is added to reach view
        // coordinates; y is the vertical middle of that line.
        float x = layout.getPrimaryHorizontal(offset) + body.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + body.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap on the link.
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        // The welcome screen stays open beneath the privacy screen.
        assertFalse(welcome.isFinishing());
    }

    /** The onboarding step the last one started, shown as the system shows it. */
    private PermissionConsentActivity next() {
        // run(300) lets the last click take effect; building from the started intent keeps its
        // extras, such as nextStep, on the new screen.
        run(300);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionConsentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionConsentActivity.class, intent).setup().get();
    }

    /** Dexter's screen asks the system for location; the user answers both permissions alike. */
    private void answerPermissions(int result) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup();
        // Uses the permissions and request code Dexter actually requested, so the answer matches
        // its request.
        String[] asked = shadowOf(dexter.get()).getLastRequestedPermission().requestedPermissions;
        int requestCode = shadowOf(dexter.get()).getLastRequestedPermission().requestCode;
        int[] results = new int[asked.length];
        // The shadow app's grant state is changed to match each answer, so checkSelfPermission
        // afterwards reports it.
        for (int i = 0; i < asked.length; i++) {
            results[i] = result;
            if (result == PackageManager.PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(asked[i]);
            } else {
                shadowOf(app).denyPermissions(asked[i]);
            }
        }
        dexter.get().onRequestPermissionsResult(requestCode, asked, results);
        // Dexter's screen finishes once it has the result; destroy then ends its lifecycle.
        assertTrue(dexter.get().isFinishing());
        dexter.destroy();
    }

    private static String text(PermissionConsentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
