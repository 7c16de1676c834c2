/*
 * Link handler for the consent screen body: every tapped link, whatever its URL, opens
 * PrivacyPolicyActivity from the given activity. outer.super() supplies the enclosing instance
 * that the inner UrlClickMovementMethod class requires.
 */
package com.evlalor.mytidetimes;

import android.app.Activity;
import android.content.Intent;

class PrivacyLinkMovementMethod extends PermissionConsentActivity.UrlClickMovementMethod {

    final PermissionConsentActivity outer;
    final Activity activity;

    PrivacyLinkMovementMethod(PermissionConsentActivity outer, Activity activity) {
        outer.super();
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onUrlClicked(String url) {
        try {
            Intent nextActivity = new Intent(activity, PrivacyPolicyActivity.class);
            activity.startActivity(nextActivity);
        }
        catch(Exception ex) { ex.printStackTrace(); }
    }
}
