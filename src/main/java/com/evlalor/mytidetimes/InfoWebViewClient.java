/*
 * Activity that shows a fixed help page in a WebView, with an action-bar up arrow that acts like
 * back; it locks to portrait when the portrait_only resource is true.
 */
package com.evlalor.mytidetimes;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlalor.mytidetimespro.R;

public class InfoWebViewClient extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.evlalor.mytidetimespro.R.layout.activity_webview);
        if(getResources().getBoolean(com.evlalor.mytidetimespro.R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // getSupportActionBar returns null when the theme has no action bar; the catch lets
        // onCreate carry on without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl("https://www.tideapp.example/faqs/apps/overview.php?app=2");
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through back so both leave the screen the same way; returning true marks
        // the event as handled.
        onBackPressed();
        return true;
    }
}
