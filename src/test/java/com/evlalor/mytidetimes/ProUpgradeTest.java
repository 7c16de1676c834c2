/*
 * Checks the pro-upgrade screen. Its entry in the settings toolbar is hidden, yet the screen still
 * shows and works when started by intent. Pressing its button finishes the screen and starts a
 * view intent for the store page. Each choice writes one message under the ConsentHelper log tag,
 * naming how the screen was opened and whether the answer was yes or no. events() reads those
 * messages back from Robolectric's ShadowLog so the test can compare the exact sequence.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.evlalor.mytidetimespro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class ProUpgradeTest extends AppTest {

    @Test
    public void itsSettingsEntryIsHiddenAndByIntentItsButtonLogsTheChoiceAndOpensTheStorePage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings toolbar is found by walking three parents up from the preference list and
        // taking the first child, so a change to that layout breaks this line.
        Toolbar bar = (Toolbar) ((android.view.ViewGroup) settings.getListView().getParent().getParent().getParent()).getChildAt(0);
        assertFalse(bar.getMenu().findItem(R.id.removeads).isVisible());

        ProUpgradeActivity upgrade = Robolectric.buildActivity(ProUpgradeActivity.class,
                new Intent(app, ProUpgradeActivity.class).putExtra("userInitiated", true)).setup().get();
        assertEquals("Remove ads", upgrade.getSupportActionBar().getTitle());
        Button button = upgrade.findViewById(R.id.permission_button);
        assertEquals("Open the store", button.getText().toString());

        button.performClick();

        assertTrue(upgrade.isFinishing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evlalor.mytidetimespro", store.getDataString());
        assertEquals("[pro_upgrade_user_init_yes]", events().toString());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() throws Exception {
        // With checkActivities on, startActivity throws for intents that no registered activity
        // resolves, so the market link fails and only the registered https browser can take the
        // fallback.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The browser's filter accepts ACTION_VIEW with the default category and the https scheme,
        // which is exactly what the web store link needs.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        ProUpgradeActivity upgrade = Robolectric.buildActivity(ProUpgradeActivity.class).setup().get();

        upgrade.findViewById(R.id.permission_button).performClick();

        assertEquals("https://play.google.com/store/apps/details?id=com.evlalor.mytidetimespro",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("[pro_upgrade_new_yes]", events().toString());
    }

    @Test
    public void closingLogsNoOnceAndOpensNothing() {
        ProUpgradeActivity upgrade = Robolectric.buildActivity(ProUpgradeActivity.class).setup().get();

        // Both Up and Back are pressed, yet only one "no" is logged and nothing is started.
        shadowOf(upgrade).clickMenuItem(android.R.id.home);
        upgrade.onBackPressed();

        assertTrue(upgrade.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("[pro_upgrade_new_no]", events().toString());
    }

    /**
     * Returns the messages logged under the ConsentHelper tag in the order ShadowLog holds them;
     * the list is empty when nothing was logged.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConsentHelper")) {
            events.add(item.msg);
        }
        return events;
    }
}
