/*
 * Settings screen built on PreferenceActivity. On screens below xlarge it shows one list:
 * onPostCreate inflates three preference resources into the same screen and wires the click
 * actions. On xlarge screens it loads headers instead, and the nested fragments build their parts
 * with the same actions. It also adds a toolbar above the list by walking up from the list view.
 * It acts as the BillingCallback that shows the result of a donation. sendSupportReport packs
 * device, version, location-permission and preference details into a Base64 query parameter and
 * opens the support page with it.
 */
package com.evlalor.mytidetimes;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.evlalor.mytidetimespro.R;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import tides.UsageTracker;
import tides.UserIdentity;

public class SettingsActivity extends PreferenceActivity implements BillingManager.BillingCallback {

    /**
     * Set by openFaq before it tries to open the page, so it is true even when no app can show the
     * link; being static, it lasts across activity instances for the whole process.
     */
    private static boolean faqOpened = false;

    private static boolean isSinglePane(Context context) {
        return !isLargeScreen(context);
    }

    /**
     * Only xlarge counts as large: SCREENLAYOUT_SIZE_LARGE (3) is below SCREENLAYOUT_SIZE_XLARGE
     * (4), so a large tablet is still treated as single pane.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * For a ListPreference the summary becomes the entry label whose stored value equals the new
     * value, or is cleared when no entry matches (index -1); other preferences show the raw
     * string. Returning true lets the new value be saved.
     */
    private static Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if(preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;

                int prefIndex = listPreference.findIndexOfValue(stringValue);

                CharSequence summaryText = null;
                if(prefIndex >= 0) {
                    summaryText = listPreference.getEntries()[prefIndex];
                }
                preference.setSummary(summaryText);
            } else {
                preference.setSummary(stringValue);
            }

            return true;
        }
    };

    /**
     * Builds the report in a fixed order: identity, build and version fields, then location
     * permission, then five preference values, then encoding, then opening the page. Any failure,
     * such as no app able to handle the VIEW intent, is printed and nothing opens.
     */
    public static void sendSupportReport(Activity activity) {
        try {
            JSONObject reportJson = new JSONObject();

            reportJson.put("appID", "2");
            reportJson.put("appUserID", UserIdentity.getUserId(activity));
            reportJson.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
            reportJson.put("appVersion", String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName));
            reportJson.put("appVersionCode", String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode));
            reportJson.put("lang", Locale.getDefault().getLanguage());
            reportJson.put("model", String.format("%s %s", Build.MANUFACTURER, Build.MODEL));

            // Starts as "always" with precise true, and each API branch below only downgrades
            // these; below Android M they stay unchanged because location permissions are granted
            // at install.
            String locPermission = "always";
            boolean preciseLocPermission = true;
            // From Android S the coarse permission decides never versus granted. Example: on API
            // 33 with coarse and fine granted but not background, locPermission is "whenInUse" and
            // preciseLocPermission stays true.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    locPermission = "never";
                } else {
                    if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        locPermission = "whenInUse";
                    }
                }
                // Precision is reported false only when coarse is granted without fine; with no
                // location access it stays true.
                if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        preciseLocPermission = false;
                    }
                }
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        locPermission = "whenInUse";
                    }
                } else {
                    locPermission = "never";
                }
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    locPermission = "never";
                }
            }
            reportJson.put("versionType", "pro");
            reportJson.put("locPermission", locPermission);
            reportJson.put("preciseLocPermission", preciseLocPermission);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

            // The defaults apply when the user never changed a setting, so the report still
            // carries a value for every key.
            String nearestLocationsSystem = sharedPreferences.getString("nearest_locations_system", "automatic");
            String tideHeightsSystem = sharedPreferences.getString("tide_heights_system", "meters");
            String tideTimes = sharedPreferences.getString("tide_times", "24hr");
            String onloadSystem = sharedPreferences.getString("onload_system", "nearby");
            String mapType = sharedPreferences.getString("map_type", "normal");

            reportJson.put("nearestLocationSystem", nearestLocationsSystem);
            reportJson.put("tideHeightSystem", tideHeightsSystem);
            reportJson.put("tideTimesFormat", tideTimes);
            reportJson.put("onloadSystem", onloadSystem);
            reportJson.put("mapType", mapType);

            // Stays empty if encoding fails, and the page still opens with an empty parameter.
            String reportBase64 = "";
            try {
                // Base64.NO_WRAP keeps the output on one line; it still uses '+' and '/', so the
                // string is escaped before it is put into the URL.
                reportBase64 = Uri.encode(Base64.encodeToString(reportJson.toString().getBytes("UTF-8"), Base64.NO_WRAP));
            } catch(Exception e) {
                e.printStackTrace();
            }

            String supportUrl = String.format("https://www.appmaker.example/faqs/support/session.php?p=%s", reportBase64);
            // Opens the page in whatever app handles VIEW for the URL, normally a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(supportUrl)));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the single-pane list; on xlarge screens it returns at once because the headers from
     * onBuildHeaders cover that layout. The click actions repeat those in OtherPreferenceFragment,
     * so a change to one should be made in both.
     */
    private void setupPreferences() {
        if(!isSinglePane(SettingsActivity.this)) {
            return;
        }

        addPreferencesFromResource(R.xml.pref_top);

        // Each category is added empty and serves as a section title; the items from the next
        // resource are appended to the screen after it.
        PreferenceCategory generalCategory = new PreferenceCategory(SettingsActivity.this);
        generalCategory.setTitle(getResources().getString(R.string.general));

        getPreferenceScreen().addPreference(generalCategory);

        addPreferencesFromResource(R.xml.pref_general);

        PreferenceCategory otherCategory = new PreferenceCategory(SettingsActivity.this);
        otherCategory.setTitle(getResources().getString(R.string.other_title));

        getPreferenceScreen().addPreference(otherCategory);

        addPreferencesFromResource(R.xml.pref_other);

        // Every key looked up here must exist in the loaded resources, since findPreference
        // returns null for an unknown key.
        findPreference("report_send").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                sendSupportReport(SettingsActivity.this);
                return true;
            }
        });
        Preference rateApp = findPreference("rate_app");
        rateApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.mytidetimespro")));
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        try {
            // The listener is set before the preference may be removed, so it only has an effect
            // while the preference is shown.
            if (UsageTracker.shouldHideRateApp(this)) {
                getPreferenceScreen().removePreference(rateApp);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        findPreference("share_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The share text is the localized message followed by the app link, sent to a
                // chooser so the user picks the target app.
                String socialUrl = getString(R.string.main_search_message) + " https://getapp.example";
                shareIntent.putExtra(Intent.EXTRA_TEXT, socialUrl);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_the_app)));
                return true;
            }
        });
        findPreference("privacy_policy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    Intent intent = new Intent(SettingsActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        findPreference("view_faq").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openFaq(SettingsActivity.this);
                return true;
            }
        });

        findPreference("buy_us_a_coffee").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    new AlertDialog.Builder(SettingsActivity.this)
                            .setTitle(R.string.donate_title)
                            .setCancelable(true)
                            .setMessage(R.string.donate_allowed_subtitle)
                            .setPositiveButton(R.string.donate_proceed, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // setCallback runs first so results reach this activity
                                        // even when the singleton was created earlier by another
                                        // activity; getInstance is called twice but returns the
                                        // same object.
                                        BillingManager.getInstance(SettingsActivity.this, "mtt_donation_main").setCallback(SettingsActivity.this);
                                        BillingManager.getInstance(SettingsActivity.this, "mtt_donation_main").launchPurchaseFlow();
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(R.string.no_polite, new DialogInterface.OnClickListener() {
                                // Empty handler; the dialog closes by itself when a button is
                                // pressed.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Static so both the activity and OtherPreferenceFragment can open the FAQ page through the
     * same code.
     */
    public static void openFaq(Activity activity) {
        faqOpened = true;

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.appmaker.example/faqs/apps/overview.php?app=2")));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDonationComplete() {
        try {
            if(!isFinishing()) {
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setTitle(R.string.donate_complete_title)
                        .setMessage(R.string.donate_complete_subtitle)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDonationError() {
        try {
            if(!isFinishing()) {
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setMessage(R.string.donate_error_subtitle)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBuildHeaders(List<Header> target) {
        if(!isSinglePane(this)) {
            loadHeadersFromResource(R.xml.pref_headers, target);
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return true;
    }

    @Override
    public boolean onIsMultiPane() {
        return isLargeScreen(this) && !isSinglePane(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        try {
            // Orientation is locked only where the portrait_only resource is true for the current
            // configuration.
            if(getResources().getBoolean(R.bool.portrait_only)){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // Depends on the platform layout putting a LinearLayout three parents above the list;
            // on any other layout the cast fails, the toolbar step is skipped and the error is
            // printed.
            LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
            Toolbar bar;
            // Inflated with root but not attached, so it gets the LinearLayout's layout params;
            // addView at index 0 then places it above the list.
            bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.activity_settings, root, false);
            bar.inflateMenu(R.menu.settings);

            root.addView(bar, 0); // insert at top
            bar.setNavigationOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

            try {
                // The menu item is hidden, but the click listener below still opens the upgrade
                // screen if it is shown again.
                bar.getMenu().findItem(R.id.removeads).setVisible(false);
            } catch (Exception e) {
            }

            final Activity settingsActivity = this;
            bar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        int menuItem = item.getItemId();
                        if(menuItem == R.id.removeads) {
                            try {
                                Intent intent = new Intent(settingsActivity, ProUpgradeActivity.class);
                                // The extra marks the upgrade screen as opened by the user.
                                intent.putExtra("userInitiated", true);
                                startActivity(intent);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            Window window = getWindow();
            // Opaque light grey status bar, matching the toolbar added above.
            window.setStatusBarColor(0xFFCCCCCC);
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            getListView().setBackgroundColor(0xFFFFFFFF);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Runs after the toolbar setup, so the list layout is already in place when the
        // preferences are added.
        setupPreferences();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class OtherPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_other);

            Preference reportPreference = findPreference("report_send");
            // The host activity is read once at creation and cast, so this fragment can only be
            // hosted by SettingsActivity.
            final SettingsActivity settingsActivity = (SettingsActivity) getActivity();
            reportPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    sendSupportReport(settingsActivity);
                    return true;
                }
            });
            Preference rateApp = findPreference("rate_app");
            rateApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.example.mytidetimespro")));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            try {
                if (UsageTracker.shouldHideRateApp(settingsActivity)) {
                    // The check uses the host activity as its context, so it decides the same way
                    // as the single-pane list.
                    getPreferenceScreen().removePreference(rateApp);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            findPreference("share_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String socialUrl = getString(R.string.main_search_message) + " https://getapp.example";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, socialUrl);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_the_app)));
                    return true;
                }
            });
            findPreference("privacy_policy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        Intent intent = new Intent(settingsActivity, PrivacyPolicyActivity.class);
                        settingsActivity.startActivity(intent);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });

            findPreference("view_faq").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    openFaq(settingsActivity);
                    return true;
                }
            });

            findPreference("buy_us_a_coffee").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        new AlertDialog.Builder(settingsActivity)
                                .setTitle(R.string.donate_title)
                                .setCancelable(true)
                                .setMessage(R.string.donate_allowed_subtitle)
                                .setPositiveButton(R.string.donate_proceed, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // setCallback runs before the purchase starts, so the
                                            // result reaches the host activity's dialogs.
                                            BillingManager.getInstance(settingsActivity, "mtt_donation_main").setCallback(settingsActivity);
                                            BillingManager.getInstance(settingsActivity, "mtt_donation_main").launchPurchaseFlow();
                                        } catch(Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.no_polite, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
    }
}
