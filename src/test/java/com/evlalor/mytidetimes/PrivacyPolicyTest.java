/*
 * Drives the privacy policy screen in one Robolectric test. The test builds the activity, takes
 * the page's WebViewClient from the WebView shadow, and feeds it taps made by tap(). The
 * consent-change link stays in the app and raises the consent dialog, while any other link becomes
 * a browser intent. Consent given here is kept by ConsentHelper, so a second build of the activity
 * loads a different query string; the steps must therefore run in this order.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.evlalor.mytidetimespro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import tides.ConsentHelper;

public class PrivacyPolicyTest extends AppTest {

    @Test
    public void thePolicyLoadsItsConsentLinkAsksAgainOtherLinksGoToTheBrowserAndUpCloses() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.webView);
        // The first load carries no consent flag; compare it with the address asserted at the end,
        // once consent exists.
        assertEquals("https://www.tideapp.example/privacy?t=an-pa-9", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // the page's consent-change link
        assertTrue(client.shouldOverrideUrlLoading(web, tap("https://www.tideapp.example/privacy#tideapp-changeuserconsent")));
        // The client returned true, so the WebView did not navigate, and the progress bar shows
        // while the consent dialog waits.
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.progressBar).getVisibility());
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // run(100) lets the click's work finish before the stored consent and the bars are
        // checked.
        run(100);
        assertTrue(ConsentHelper.getInstance(app).isConsentGiven());
        assertEquals(View.GONE, privacy.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.progressBarComplete).getVisibility());
        // The completion tick is still up after the dialog closes and is gone once 1600 more ms
        // have run; the unchanged address shows that no reload happened.
        run(1600);
        assertEquals(View.GONE, privacy.findViewById(R.id.progressBarComplete).getVisibility());
        assertEquals("https://www.tideapp.example/privacy?t=an-pa-9", shadowOf(web).getLastLoadedUrl());

        // any other link
        assertTrue(client.shouldOverrideUrlLoading(web, tap("https://www.tideapp.example/faqs")));
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the last call.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.tideapp.example/faqs", browser.getDataString());

        // The Up button reports the id android.R.id.home.
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());

        // opened again once consent is given
        PrivacyPolicyActivity again = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("https://www.tideapp.example/privacy?t=an-pa-9&chcon=1",
                shadowOf((WebView) again.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A link the user taps in the page. */
    private static WebResourceRequest tap(final String url) {
        // Besides the address, the request reports a user gesture on a main-frame GET with no
        // redirect and no headers, the shape of a real tap.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
