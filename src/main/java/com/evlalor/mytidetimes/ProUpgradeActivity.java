/*
 * Upsell screen for the paid app. The upgrade button logs a "yes" event and opens the store
 * listing, falling back to the web listing when the market scheme cannot be opened; back or the
 * close icon logs a "no" event. The handled flag means only the first of these outcomes is logged,
 * and the userInitiated extra chooses between the "new" and "user_init" event names.
 */
package com.evlalor.mytidetimes;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.evlalor.mytidetimespro.R;

import tides.ConsentHelper;
import tides.Startup;

public class ProUpgradeActivity extends AppCompatActivity {

    private Button upgradeButton;

    /**
     * Read from the "userInitiated" extra; it stays false when the intent has no extras, because
     * the resulting exception is caught.
     */
    private boolean userInitiated;
    /**
     * Set by whichever of upgrade, back or close happens first, so exactly one yes or no event is
     * logged per screen.
     */
    private boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if(getIntent() != null) { userInitiated = getIntent().getExtras().getBoolean("userInitiated", false); }
        }
        catch(Exception ex) { ex.printStackTrace(); }
        try {
            Startup.init();
        }
        catch(Exception ex) { ex.printStackTrace(); }
        try {
            if (getResources().getBoolean(com.evlalor.mytidetimespro.R.bool.portrait_only)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        catch(Exception ex) { ex.printStackTrace(); }
        setContentView(R.layout.activity_pro_upgrade);
        //app bar with close icon:
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the up arrow with a close icon; the tap arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);
        getSupportActionBar().setElevation(0);
        try {
            //updates status bar icons to dark, but only for API >= 23
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        catch(Exception ex) { ex.printStackTrace(); }
        upgradeButton = (Button)findViewById(R.id.permission_button);
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpgrade();
            }
        });
    }

    /**
     * Logs "yes" once, closes this screen and sends the user to the store listing.
     */
    private void startUpgrade() {
        if(handled) {
            return;
        }
        handled = true;
        try {
            if(!userInitiated) { ConsentHelper.getInstance(ProUpgradeActivity.this).logEvent("pro_upgrade_new_yes"); }
            else { ConsentHelper.getInstance(ProUpgradeActivity.this).logEvent("pro_upgrade_user_init_yes"); }
        }
        catch(Exception ex) { ex.printStackTrace(); }

        // The screen finishes before the store is opened, so it closes whether or not either
        // launch succeeds.
        ProUpgradeActivity.this.finish();

        try {
            // startActivity throws when no installed app handles the market scheme, which triggers
            // the https fallback below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evlalor.mytidetimespro")));
        } catch (Exception ex) { //market url exception
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evlalor.mytidetimespro")));
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the "no" event is logged only if nothing was
        // logged before, so after tapping upgrade, back logs nothing.
        super.onBackPressed();
        if(!handled) {
            handled = true;
            try {
                if (!userInitiated) {
                    ConsentHelper.getInstance(ProUpgradeActivity.this).logEvent("pro_upgrade_new_no");
                } else {
                    ConsentHelper.getInstance(ProUpgradeActivity.this).logEvent("pro_upgrade_user_init_no");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The close icon logs "no" once, just like back, and then finishes the screen
                // itself.
                if(!handled) {
                    handled = true;
                    try {
                        if (!userInitiated) {
                            ConsentHelper.getInstance(ProUpgradeActivity.this).logEvent("pro_upgrade_new_no");
                        } else {
                            ConsentHelper.getInstance(ProUpgradeActivity.this).logEvent("pro_upgrade_user_init_no");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                ProUpgradeActivity.this.finish();
                return true;
            default:
                // Any other menu item falls through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
