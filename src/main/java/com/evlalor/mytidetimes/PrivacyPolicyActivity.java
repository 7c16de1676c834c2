/*
 * Shows the privacy policy in a WebView and adds the chcon=1 parameter when ConsentHelper reports
 * consent already given. Link taps are intercepted: a URL carrying the change-consent marker
 * starts ConsentHelper.requestConsent with progress indicators, and any other URL opens in an
 * external viewer through ACTION_VIEW. A load error replaces the page with about:blank, and the up
 * arrow acts like back.
 */
package com.evlalor.mytidetimes;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.evlalor.mytidetimespro.R;

import tides.ConsentHelper;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private ProgressBar progressCompleteBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if(getResources().getBoolean(com.evlalor.mytidetimespro.R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        webView = (WebView)findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressCompleteBar = (ProgressBar) findViewById(com.evlalor.mytidetimespro.R.id.progressBarComplete);

        String loadUrl = "https://www.tideapp.example/privacy?t=an-pa-9";
        // The parameter is added only when consent has been given, so the page is told whether
        // consent already exists.
        if(ConsentHelper.getInstance(this).isConsentGiven()) {
            loadUrl += "&chcon=1";
        }

        try {
            // Sets a custom user agent so the page can tell that the app's WebView is requesting
            // it; JavaScript is turned on for the page's own scripts.
            webView.getSettings().setUserAgentString("My Tide Times Android");
            webView.getSettings().setJavaScriptEnabled(true);
        }
        catch(Exception ex) { ex.printStackTrace(); }

        try {
            final PrivacyPolicyActivity activity = this;
            // The client is installed before loadUrl at the end, so link handling applies from the
            // first page on.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    try {
                        super.onPageStarted(view, url, favicon);
                    }
                    catch(Exception ex) { ex.printStackTrace(); }
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    try {
                        // On a load error the page is swapped for a blank one, so the WebView's
                        // own error page is not shown.
                        webView.loadUrl("about:blank");
                    }
                    catch(Exception ex) { ex.printStackTrace(); }
                }
                // WebView calls this WebResourceRequest overload on API 24 and later.
                @TargetApi(android.os.Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    try {
                        // The change-consent link shows the spinner while the consent flow runs;
                        // the callback swaps it for the completion bar, and 1.5 s later both are
                        // hidden.
                        if(String.valueOf(request.getUrl()).contains("tideapp-changeuserconsent")) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            catch(Exception ex) { ex.printStackTrace(); }
                            ConsentHelper.getInstance(activity).requestConsent(
                                    activity, new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressBar.setVisibility(View.GONE);
                                        progressCompleteBar.setVisibility(View.VISIBLE);
                                    }
                                    catch(Exception ex) { ex.printStackTrace(); }
                                    try {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    progressBar.setVisibility(View.GONE);
                                                    progressCompleteBar.setVisibility(View.GONE);
                                                }
                                                catch(Exception ex) { ex.printStackTrace(); }
                                            }
                                        }, 1500);
                                    }
                                    catch(Exception ex) { ex.printStackTrace(); }
                                }
                            });
                        }
                        else {
                            // Every link other than the consent one leaves the WebView and goes to
                            // whatever app handles ACTION_VIEW for that URI.
                            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                            view.getContext().startActivity(intent);
                        }
                    }
                    catch(Exception ex) { ex.printStackTrace(); }
                    // Returning true in every case means the WebView never navigates by itself,
                    // not even for the consent link.
                    return true;
                }
            });
        } catch(Exception ex) { ex.printStackTrace(); }

        webView.loadUrl(loadUrl);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
