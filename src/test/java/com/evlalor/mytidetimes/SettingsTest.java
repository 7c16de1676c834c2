/*
 * Tests the settings screen together with the rest of the app. A settings screen is built by
 * settings(), either from an intent captured from the main screen or from one made directly.
 * click() taps preference rows by key, and choose() picks list dialog entries by label. Changes
 * made there are checked on the station card once the main activity resumes. Donations go through
 * BillingClient with a static store: PaidStore accepts and consumes payments, and with no store
 * set the purchase ends in the error dialog. unpaid() clears the store after each test.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.evlalor.mytidetimespro.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tides.UserIdentity;

public class SettingsTest extends AppTest {

    @After
    public void unpaid() {
        // setStore is static, so without this reset a PaidStore from one test would serve the
        // tests after it.
        BillingClient.setStore(null);
    }

    @Test
    public void settingsFromTheGearShowTheValuesAndTheirChangesShowOnTheStationCard() throws Exception {
        server.serve(160);
        // Marking onboarding complete keeps the consent screen from being started, so the next
        // started activity is the settings one the test expects.
        app.getSharedPreferences("OnboardingKey", Context.MODE_PRIVATE).edit().putBoolean("onboarding_complete", true).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openStation(main.get(), "Battery");
        // The card starts in feet and 12-hour times, the values shown in the summaries below.
        assertEquals("3:11am", row(main.get(), 0, R.id.time));
        assertEquals("13.8 ft", row(main.get(), 0, R.id.height));

        // Both the menu item and the gear button start SettingsActivity; the first intent is only
        // checked here, and the second is used to build the screen.
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.get().findViewById(R.id.settingsButton).performClick();
        // Pausing main before settings opens and resuming it afterwards follows the real
        // lifecycle, so the new units reach the card when it comes back.
        main.pause();
        SettingsActivity settings = settings(shadowOf(app).getNextStartedActivity());
        assertEquals("Normal", settings.findPreference("map_type").getSummary());
        assertEquals("Automatic", settings.findPreference("nearest_locations_system").getSummary());
        assertEquals("Feet", settings.findPreference("tide_heights_system").getSummary());
        assertEquals("12-hour (2:05pm)", settings.findPreference("tide_times").getSummary());
        assertEquals("Nearest locations", settings.findPreference("onload_system").getSummary());
        assertFalse(((CheckBoxPreference) settings.findPreference("increase_text_contrast")).isChecked());

        // choose() opens each list preference's dialog and taps the entry by its visible label,
        // not by its stored value.
        choose(settings, "tide_heights_system", "Meters");
        choose(settings, "tide_times", "24-hour (14:05)");
        assertEquals("Meters", settings.findPreference("tide_heights_system").getSummary());
        settings.finish();
        main.resume();
        run(300);

        // The same first tide now reads 03:11 and 4.2m: 13.8 ft × 0.3048 = 4.206 m.
        assertEquals("03:11", row(main.get(), 0, R.id.time));
        assertEquals("4.2m", row(main.get(), 0, R.id.height));
    }

    @Test
    public void theActionsOpenTheSupportReportRatingSharePrivacyAndFaq() throws Exception {
        SettingsActivity settings = settings(new Intent(app, SettingsActivity.class));

        click(settings, "report_send");
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        String url = report.getDataString();
        String prefix = "https://www.appmaker.example/faqs/support/session.php?p=";
        // The support report is opened as a browser address whose p parameter carries the whole
        // report.
        assertTrue(url, url.startsWith(prefix));
        // the report is one line, read back as the server reads its query
        assertFalse(url, url.contains("\n"));
        // p holds Base64 of a UTF-8 JSON object. Decoding it gives the app user id, the height
        // unit and the location permission state.
        JSONObject json = new JSONObject(new String(Base64.decode(Uri.parse(url).getQueryParameter("p"), Base64.DEFAULT), "UTF-8"));
        assertEquals(UserIdentity.getUserId(app), json.getString("appUserID"));
        assertEquals("meters", json.getString("tideHeightSystem"));
        assertEquals("never", json.getString("locPermission"));

        click(settings, "rate_app");
        assertEquals("market://details?id=com.example.mytidetimespro", shadowOf(app).getNextStartedActivity().getDataString());

        click(settings, "share_app");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Tide times, sun and moon for thousands of locations, in My Tide Times: https://getapp.example",
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings, "privacy_policy");
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(settings, "view_faq");
        assertEquals("https://www.appmaker.example/faqs/apps/overview.php?app=2", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDonationWithAPaidStoreIsConsumedAndThanked() throws Exception {
        // A fresh PaidStore has nothing owned or consumed, so the first purchase gets the token
        // token-1.
        PaidStore store = new PaidStore();
        BillingClient.setStore(store);
        app.getSharedPreferences("OnboardingKey", Context.MODE_PRIVATE).edit().putBoolean("onboarding_complete", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settingsButton).performClick();
        SettingsActivity settings = settings(shadowOf(app).getNextStartedActivity());

        donate(settings);

        assertEquals("Your donation has been received. Thank you for supporting the app.", message(ShadowDialog.getLatestDialog()));
        // The donation's purchase is consumed exactly once and none stays owned, so it can be
        // bought again.
        assertEquals(Collections.singletonList("token-1"), store.consumed);
        assertTrue(store.owned.isEmpty());
    }

    @Test
    public void aDonationTheStoreRefusesEndsInTheErrorDialog() throws Exception {
        // No store is set here because unpaid() cleared it, and the purchase ends in the error
        // dialog.
        SettingsActivity settings = settings(new Intent(app, SettingsActivity.class));

        donate(settings);

        assertEquals("The donation could not be completed. Please try again later.", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void rateAppIsHiddenOnceTheUserDeclinedToRate() throws Exception {
        // a third launch, three days after the first
        app.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 2)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        // With launch_count 2 stored and a first launch three days back, this start counts as the
        // third launch and shows the rating prompt.
        Robolectric.buildActivity(MainActivity.class).setup();
        android.app.AlertDialog rate = null;
        // The last platform AlertDialog shown is taken as the rating prompt; appcompat dialogs are
        // a different class and fail the instanceof test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog) {
                rate = (android.app.AlertDialog) dialog;
            }
        }
        // The negative button declines to rate, and after that the rate entry is removed from
        // settings.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);

        SettingsActivity settings = settings(new Intent(app, SettingsActivity.class));
        assertNull(settings.findPreference("rate_app"));
    }

    /** The search field finds the station; tapping the suggestion opens its card. */
    private static void openStation(final MainActivity main, String name) throws Exception {
        ((EditText) main.findViewById(R.id.searchField)).setText(name);
        run(300);
        ListView suggestions = main.findViewById(R.id.suggestions);
        // The clicked view is made by the adapter, so the click does not depend on the list having
        // laid out its children.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        // runUntil waits for the tide list to fill, and run(300) then lets the rest of the card
        // settle.
        runUntil(() -> ((ListView) main.findViewById(R.id.tideList)).getChildCount() > 0);
        run(300);
    }

    private static String row(MainActivity main, int index, int id) {
        ListView tides = main.findViewById(R.id.tideList);
        // index must be below the list's child count, or getChildAt returns null and the cast call
        // fails.
        return ((TextView) tides.getChildAt(index).findViewById(id)).getText().toString();
    }

    private static SettingsActivity settings(Intent intent) {
        // Fails early when the intent does not target SettingsActivity, for example when
        // onboarding was started instead.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        run(100);
        return settings;
    }

    /** Taps the row of the preference with that key. */
    private static void click(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        // Walks the adapter rather than the visible children, so a preference that is off the
        // screen is still found; the row view is built fresh for performItemClick.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                run(100);
                return;
            }
        }
        // Reached only when no row has the key, as happens for an entry that has been removed,
        // such as rate_app.
        fail("no preference " + key);
    }

    /** Opens a list preference and picks the entry with that label. */
    private static void choose(SettingsActivity settings, String key, String label) {
        click(settings, key);
        // The list preference dialog is a platform AlertDialog, and the toString of each entry in
        // its list is the entry's label.
        ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (label.equals(entries.getAdapter().getItem(i).toString())) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
                run(100);
                return;
            }
        }
        fail("no entry " + label);
    }

    /** "Buy us a coffee", then "Donate" in its dialog. */
    private static void donate(SettingsActivity settings) {
        click(settings, "buy_us_a_coffee");
        // The donation prompt is an appcompat AlertDialog, unlike the list preference dialogs.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("If you enjoy the app, you can support its development with a small donation. It unlocks nothing extra; it just helps us keep the tides coming.",
                message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // run(300) covers the purchase and, with PaidStore, the consume step before the result
        // dialog is read.
        run(300);
    }

    private static String message(Dialog dialog) {
        // Fails when the latest dialog has already closed.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A store that takes the payment: what is bought is owned until it is consumed. */
    private static class PaidStore implements BillingClient.Store {
        /**
         * Purchases that have been bought and not yet consumed; queryPurchases hands out a copy,
         * so callers cannot change this list.
         */
        final List<Purchase> owned = new ArrayList<>();
        /**
         * Tokens in the order they were consumed.
         */
        final List<String> consumed = new ArrayList<>();

        @Override
        public List<Purchase> queryPurchases(String productType) {
            return new ArrayList<>(owned);
        }

        @Override
        public BillingResult purchase(ProductDetails product, List<Purchase> purchases) {
            // The token number counts every purchase so far, owned and consumed, so each purchase
            // gets a new one: token-1, then token-2.
            Purchase purchase = new Purchase(Collections.singletonList(product.getProductId()), "token-" + (owned.size() + consumed.size() + 1));
            owned.add(purchase);
            // The purchase is kept as owned and is also appended to the caller's list.
            purchases.add(purchase);
            return new BillingResult(BillingClient.BillingResponseCode.OK, "");
        }

        @Override
        public BillingResult consume(String purchaseToken) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    // The return right after the remove means the for-each loop never advances its
                    // iterator past the change.
                    owned.remove(purchase);
                    consumed.add(purchaseToken);
                    return new BillingResult(BillingClient.BillingResponseCode.OK, "");
                }
            }
            // An unknown or already consumed token reports ITEM_NOT_OWNED and changes nothing.
            return new BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "");
        }
    }
}
