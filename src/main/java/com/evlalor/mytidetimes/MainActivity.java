/*
 * The main screen of a tide-times app. It shows a map with station markers, a search box with up
 * to three suggestions, a panel of nearby or saved stations, and a tide card that pages through
 * one station's days of tides, currents, sun, moon and wind. Station rows come from TideDataStore.
 * Each station's days are downloaded from a primary server, with a backup server as fallback, and
 * written to the cache directory as id.json, with the download day recorded in the
 * "VisitedLocations" preferences. loadTideData reads that file and showTideDay renders one day of
 * it. A 12-hour WorkManager job and a check on every resume compare the server's lastUpdated stamp
 * with the stored LastFullUpdate and refresh every visited station when it has moved. When
 * widgetSize is above zero the screen works as a widget setup flow, and choosing a station saves
 * it for that widget instead of opening the card.
 */
package com.evlalor.mytidetimes;

import android.Manifest;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlalor.mytidetimes.widgets.FullWidget;
import com.evlalor.mytidetimes.widgets.MainWidget;
import com.evlalor.mytidetimespro.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesWithFallbackProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tides.AdManager;
import tides.Analytics;
import tides.CountryCenter;
import tides.Favorite;
import tides.FavoritesStore;
import tides.NearbyAdapter;
import tides.NumberUtils;
import tides.OnboardingManager;
import tides.PlayServicesChecker;
import tides.PreferenceBackup;
import tides.LifecycleHooks;
import tides.SuggestionAdapter;
import tides.TideDataStore;
import tides.TideDetailAdapter;
import tides.TideEntry;
import tides.TideStation;
import tides.UserIdentity;
import lunar.LunarCalculator;
import lunar.MoonPhaseInfo;

public class MainActivity extends FragmentActivity implements TouchInterceptLayout.TouchListener, LocationListener, LocationSource {

    /**
     * Most recent device fix. onLocationReceived sets it, and the nearby button falls back to the
     * map's own location when it is still null. Being static, it outlives a single activity
     * instance.
     */
    public static Location lastLocation;

    /**
     * Static, so the consent screen is started at most once per process even if onCreate runs
     * again, for example after a rotation.
     */
    private static boolean consentScreenShown;

    /**
     * Set to true at the end of scheduleUpdateWork whether or not the receiver and work steps
     * succeeded, because each step catches its own failure.
     */
    public static boolean scheduledUpdates;

    /**
     * Limits the interstitial that follows a fresh location fix in requestLocationPermission to
     * once per process.
     */
    private static boolean interstitialShown;

    /**
     * Display settings that onResume reloads from the default preferences. distanceUnits is
     * "automatic", "km" or "miles". timeFormat is compared with "12hr". nearbyMode selects what
     * the nearby panel lists. These values are first assigned in onResume, so code that reads them
     * relies on onResume having run.
     */
    public static String distanceUnits;
    public static String heightUnits;
    public static String timeFormat;
    public static String nearbyMode;
    public static boolean increaseTextContrast;
    /**
     * Stops the forced-update dialog from being posted more than once per process, even though
     * checkForUpdates runs on every resume.
     */
    private static boolean updateDialogShown;
    /**
     * Set to true whenever tide data could not be obtained and the "unable to obtain" dialog is
     * shown. Nothing in this class resets it.
     */
    public static boolean noDataError;

    /**
     * Value of the "map_type" preference, read in setupMap and applied to the map each time the
     * screen resumes.
     */
    private static String mapType;

    private static final String[] testDeviceIds = new String[]{
        "5ADDC9FC9D224B8503B7D72E893D56F7",
        "DAFC4F15EA0B1EA0C360D5C8EBEAA3C4",
        "EF2CE0CE0D61FD3C086A28DFF7B116A4",
        "894F72AD00E355D3F7FD0558F22091E6",
        "9AB85F626E16B6A4923F61196E7CF7B2",
        "F5AB5FFE1455AE64218758D61E581772",
        "A59D0DF1E45FA592B29791E10C74415A"
    };

    private static final LocationRequest locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_LOW_POWER);

    /**
     * Row under the card whose two text views show sunrise and sunset, moonrise and moonset, or
     * wind, depending on the tab. Its RelativeLayout BELOW rule is moved between tideList and
     * moonView as the tabs change.
     */
    private LinearLayout sunDataLayout;

    /**
     * One of "tides", "moon", "currents" or "other". showTideDay uses it to decide which values go
     * in the two text views of sunDataLayout.
     */
    private String selectedTab;

    /**
     * While false, showTideDay rebuilds the tab indicator strip. loadTideData clears it for each
     * newly opened station, so the strip matches the tabs shown on that station's first day.
     */
    private boolean tabsInitialized;

    public CheckBox transparentCheckBox;

    public Spinner widgetColorSpinner;

    private ImageView previousArrow;
    private ImageView nextArrow;

    /**
     * Package-private so the static download code can hide it through a cast to MainActivity after
     * a download finishes or fails.
     */
    ProgressBar loadingIndicator;

    private SuggestionAdapter suggestionsAdapter;
    /**
     * Adapter behind tideList. It receives the station, the tide and current entries, and the tab
     * to show ("tides" or "currents").
     */
    private NumberUtils tideAdapter;
    private TideDetailAdapter otherMenuAdapter;
    private NearbyAdapter nearbyAdapter;

    /**
     * Station id to drawn map marker, one entry per marker on the map. updateMapMarkers compares
     * it with the stations that qualify at the current zoom, and the info-window listener uses it
     * in reverse to find the station of a tapped marker.
     */
    private HashMap<Integer, Marker> markers;

    /**
     * allLocations holds every station and popularLocations only rows with keyPoint = 1. Both are
     * loaded once in onCreate and reused on each camera change. suggestionResults holds at most
     * three search matches and is shared with suggestionsAdapter.
     */
    private ArrayList<TideStation> allLocations;
    private ArrayList<TideStation> popularLocations;
    private ArrayList<TideStation> suggestionResults;

    private LocationManager locationManager;

    /**
     * The station whose card is open or about to open. Suggestion, nearby and marker taps set it
     * before calling openTidePage, and loadTideData and showTideDay read it.
     */
    protected TideStation selectedLocation;

    /**
     * Days of the selected station from today onward, each a JSON object with "date", "tides" and,
     * when present, "currents", "moon", sunrise and sunset, moonrise and moonset, and "wind".
     * Index 0 is today.
     */
    private JSONArray tideDays;

    /**
     * Two-letter country code, first taken from the locale when the map is ready and later
     * replaced by the reverse-geocoded code of the first fix. The search ranks results from this
     * country first.
     */
    private String countryCode;
    /**
     * Ensures the reverse geocode, the camera move and the automatic nearby panel happen only for
     * the first fix after the activity is created.
     */
    private boolean locationGeocoded;

    /**
     * Index into tideDays of the day on the card. The arrows keep it between 0 and
     * tideDays.length() - 1.
     */
    private int dayIndex;

    /**
     * Above zero means the activity was opened to configure a widget. After the user confirms, it
     * becomes 1 for the small MainWidget or 2 for FullWidget, chosen from the widget's minimum
     * height.
     */
    public int widgetSize;

    /**
     * App widget id being configured. It is used to build the "widget-id-" preference keys and the
     * result intent.
     */
    public int widgetId;

    /**
     * Zoom recorded the last time the camera crossed the 5.2 or 8.0 marker thresholds.
     */
    private float lastZoom;

    GoogleMap googleMap;

    /**
     * repeatHandler and repeatRunnable drive press-and-hold paging on the day arrows.
     * stopRepeating removes the pending runnable and sets the handler to null.
     */
    private Handler repeatHandler;

    private SupportMapFragment mapFragment;

    private Runnable repeatRunnable;

    private EditText searchField;
    private ListView suggestionsList;
    private CardView suggestionsContainer;
    private ListView tideList;
    private ListView otherMenuList;
    private ListView nearbyList;
    private RelativeLayout tideTimesView;
    private RelativeLayout adsContainer;
    private CardView whiteBox;

    /**
     * Marks that a location permission request has been started, so setupMap on later resumes does
     * not ask again.
     */
    private boolean locationPermissionGranted;
    /**
     * The first resume after OnboardingManager reports ready shows the banner after a 100 ms
     * delay. This flag keeps later resumes on the immediate path.
     */
    private boolean resumedOnce;

    private CardView nearbyWhiteBox;
    private RelativeLayout nearbyLocationsView;
    private TextView nearbyTitle;
    private ImageView settingsButton;
    private ImageView nearbyButton;
    private CircleView circleView;
    private Button tidesButton;
    private Button moonButton;
    private Button currentsButton;
    private Button shareButton;
    private LinearLayout separator;

    /**
     * True when the layout has a view with id "tablet". Every circleView overlay call is skipped
     * in that case.
     */
    boolean isTablet = false;

    /**
     * Once an automatic load has run, later automatic calls to loadNearbyLocations do nothing.
     * Only manual calls from the nearby button get through, because nothing here clears the flag.
     */
    private boolean nearbyLoading = false;

    /**
     * One coloured strip per visible tab, in the order tides, moon, currents, share. The selected
     * strip is blue (#3a8af6) and the others light grey (#eeeeee).
     */
    private ArrayList<View> tabIndicators = new ArrayList<>();

    /**
     * Listener the map hands over through activate while this activity serves as its
     * LocationSource. deactivate sets it back to null, and onLocationChanged forwards fixes to it
     * only while it is set.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener = null;

    /**
     * Returns null instead of throwing. Any exception, including malformed text, is printed and
     * swallowed, so callers must check for null.
     */
    public static JSONArray parseJsonArray(String jsonDataString) {
        try {
            return new JSONArray(jsonDataString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same contract as parseJsonArray, but only JSONException is caught. Malformed text, including
     * an empty response body, gives null, which the download code treats as "try the backup
     * server".
     */
    public static JSONObject parseJsonObject(String jsonDataString) {
        try {
            return new JSONObject(jsonDataString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base URL of the tide server or of its backup. The system properties "tidetimes.api" and
     * "tidetimes.backup" point the app at another host, such as a local stand-in.
     */
    static String serverUrl(boolean backup) {
        // A property that is unset falls back to the built-in host. Callers append the same API
        // path to either base, so both hosts must serve identical paths.
        return backup ? System.getProperty("tidetimes.backup", "https://backup.tidetimes.example")
                : System.getProperty("tidetimes.api", "https://api.tidetimes.example");
    }

    /**
     * Makes sure periodic background refreshes are set up. It first enables UpdateServiceReceiver,
     * then enqueues UpdateService as unique periodic work. Each step has its own try, so a failure
     * in the first does not skip the second. onCreate calls this on every launch.
     */
    public static void scheduleUpdateWork(Context context) {

        try {
            // Turns the receiver component on at run time. DONT_KILL_APP stops the package manager
            // from killing the app process while the component state changes.
            ComponentName componentName = new ComponentName(context, UpdateServiceReceiver.class );
            PackageManager packageManager = context.getPackageManager();
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            WorkManager workManager = WorkManager.getInstance(context);

            // Runs every 12 hours. When the worker asks to retry, the delay grows linearly from
            // 10000 ms, so roughly 10 s, then 20 s, then 30 s.
            PeriodicWorkRequest updateServiceRequest =
                    new PeriodicWorkRequest.Builder(UpdateService.class, 12, TimeUnit.HOURS)
                            .addTag("com.tideapps.mytidetimespro_UpdateService")
                            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                            .build();

            // KEEP with a fixed unique name keeps a single 12-hour job no matter how often this
            // runs.
            workManager.enqueueUniquePeriodicWork("com.tideapps.mytidetimespro_UpdateService", ExistingPeriodicWorkPolicy.KEEP, updateServiceRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        scheduledUpdates = true;
    }

    /**
     * Moves checkForUpdates off the calling thread, because it makes blocking network calls.
     * forceUpdate stays false, so the minimum-version dialog may appear and the station download
     * itself starts on yet another thread.
     */
    public static void checkForUpdatesInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean forceUpdate = false;
                MainActivity.checkForUpdates(context, forceUpdate);
            }
        }).start();
    }

    /**
     * Asks the primary server for last-updated-v2. From the reply it reads lastUpdated and the
     * minimum and recommended version tables. If the reply is missing or not valid JSON, it asks
     * the backup server with longer timeouts and reads only lastUpdated. When lastUpdated is newer
     * than the stored LastFullUpdate, every visited station id is joined into one list and
     * downloaded. With forceUpdate the download runs on the calling thread and no update dialog is
     * shown. Every failure is logged, and the method returns normally.
     */
    public static void checkForUpdates(final Context context, boolean forceUpdate) {
        try {
            System.err.println("Check for updates");

            // Stays empty if the primary request throws. Parsing "" as JSON then fails, which
            // sends control to the backup branch below.
            String remoteData = "";
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(6, TimeUnit.SECONDS)
                        .readTimeout(6, TimeUnit.SECONDS)
                        .build();

                // Every request carries the app's user id and the request time in Unix seconds as
                // headers.
                Request request = new Request.Builder()
                        .url(serverUrl(false) + "/app-apis/tide-times/last-updated-v2.php")
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .build();

                Response response = client.newCall(request).execute();

                remoteData = response.body().string();

                try {
                    response.close();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // This preference file holds numeric keys (station id to the "yyyy-M-d" day of its
            // last download) beside two non-numeric keys: a "VisitedLocations" list string and the
            // long "LastFullUpdate".
            SharedPreferences visitedLocations = context.getSharedPreferences("VisitedLocations", Context.MODE_PRIVATE);

            long lastUpdated;
            long minVersion = 0;
            long recommendedVersion = 0;

            try {
                JSONObject jsonDataObject = new JSONObject(remoteData);

                // getLong throws if the key is missing. That routes the whole response to the
                // backup server, even if the version tables were present.
                lastUpdated = jsonDataObject.getLong("lastUpdated");

                // minimumVersions may hold "minimumVersion" and "recommendedVersion". Each may
                // hold an "android" object that maps an SDK level, written as a string key, to a
                // versionCode. The largest code whose SDK level is at or below the device's wins.
                // Example: {"21":"40","26":"55"} gives 55 on SDK 30 and 40 on SDK 24.
                JSONObject minimumVersions = jsonDataObject.optJSONObject("minimumVersions");

                int sdkVersion = Build.VERSION.SDK_INT;

                if (minimumVersions != null) {
                    JSONObject minimumVersion = minimumVersions.optJSONObject("minimumVersion");
                    JSONObject recommendedVersions = minimumVersions.optJSONObject("recommendedVersion");

                    if (minimumVersion != null && minimumVersion.optJSONObject("android") != null) {
                        JSONArray versions = minimumVersion.optJSONObject("android").names();

                        // Keys and values must be integer strings. A non-numeric entry throws
                        // NumberFormatException, and the request is repeated against the backup
                        // server.
                        for (int i = 0; i < versions.length(); i++) {
                            int sdk = Integer.parseInt(versions.getString(i));

                            int version = Integer.parseInt(minimumVersion.optJSONObject("android").getString(versions.getString(i)));

                            if (sdkVersion >= sdk) {
                                if (version > minVersion) {
                                    minVersion = version;
                                }
                            }
                        }
                    }

                    // Recommended versions are collected with the same rule as minimum versions,
                    // but no dialog in this method depends on them.
                    if (recommendedVersions != null && recommendedVersions.optJSONObject("android") != null) {
                        JSONArray versions = recommendedVersions.optJSONObject("android").names();

                        for (int i = 0; i < versions.length(); i++) {
                            int sdk = Integer.parseInt(versions.getString(i));

                            int version = Integer.parseInt(recommendedVersions.optJSONObject("android").getString(versions.getString(i)));

                            if (sdkVersion >= sdk) {
                                if (version > recommendedVersion) {
                                    recommendedVersion = version;
                                }
                            }
                        }
                    }
                }

                System.err.println("LAST UPDATED: " + lastUpdated);
                System.err.println("MIN VERSION: " + minVersion);
                System.err.println("REC VERSION: " + recommendedVersion);

                // The dialog is shown only when the installed versionCode is below minVersion, no
                // dialog was posted earlier in this process, and this is not a forced run. It is
                // posted to the main looper because this code runs on a worker thread.
                if (minVersion > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode && !updateDialogShown && !forceUpdate) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

                                alertDialogBuilder.setTitle("Update App")
                                        .setCancelable(false)
                                        .setMessage("An important update has been made to this app. Please go to the Google Play Store to update.")
                                        .setPositiveButton("Go To Play Store", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                final String appPackageName = context.getPackageName();

                                                try {
                                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                            }
                                        })
                                    .show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    // Set right after posting, before the dialog actually appears, so a second
                    // check in the meantime does not post another one.
                    updateDialogShown = true;
                }
            } catch (Exception e3) {
                // The backup branch uses 12-second connect and 15-second read and write timeouts,
                // and only reads lastUpdated. If this request or its parse fails too, the outer
                // catch ends the method without downloading anything.
                System.err.println("USE BACKUP");

                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(12, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build();

                Request request = new Request.Builder()
                        .url(serverUrl(true) + "/app-apis/tide-times/last-updated-v2.php")
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .build();

                Response response = client.newCall(request).execute();

                remoteData = response.body().string();

                try {
                    response.close();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
                JSONObject bJsonDataObject = new JSONObject(remoteData);

                lastUpdated = bJsonDataObject.getLong("lastUpdated");
            }

            // LastFullUpdate is the server stamp saved after the last complete bulk download. 0
            // means no bulk download has completed yet.
            long lastUpdateTime = visitedLocations.getLong("LastFullUpdate", 0L);

            // A stored stamp later than the current time in seconds is treated as invalid and
            // reset to 0, so any positive server stamp forces a refresh.
            if (lastUpdateTime > (System.currentTimeMillis() / 1000)) {
                lastUpdateTime = 0L;
            }

            Date today = new Date();

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-M-d", Locale.US);

            String todayStr = sdf2.format(today);

            // Example: server stamp 500 and stored stamp 400 means a refresh runs. Equal stamps
            // skip it.
            if (lastUpdated > lastUpdateTime) {
                ArrayList<String> keysList = new ArrayList<String>();
                Set<String> prefsKeys = visitedLocations.getAll().keySet();

                // Only numeric keys are location ids
                for (String key : prefsKeys) {
                    // This filter removes "VisitedLocations", "LastFullUpdate" and any other
                    // non-numeric key. An exception from the check also skips the key.
                    try {
                        if (!TextUtils.isDigitsOnly(key)) {
                            continue;
                        }
                    } catch (Exception nx) {
                        continue;
                    }

                    keysList.add(key);
                }

                String ids = "";

                int num = 0;

                for (String key : keysList) {
                    // TextUtils.isDigitsOnly returns true for an empty string, so an empty key
                    // survives the filter above and is dropped here.
                    if (key.length() == 0) {
                        continue;
                    }

                    try {
                        //Check this location

                        TideStation tideStation = TideDataStore.getInstance(context).getStation(Integer.parseInt(key));

                        String lastArg = visitedLocations.getString(String.valueOf(tideStation.getId()), "0");

                        boolean alreadyUpdated = todayStr.equals(lastArg);

                        // num counts the ids already appended, so commas go only between them.
                        // Keys 12, 34 and 56 produce "12,34,56".
                        if (num > 0) {
                            ids += ",";
                        }

                        ids += String.valueOf(tideStation.getId());

                        System.out.println("Updating data for "+key);

                        num++;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // A forced run downloads on the current thread. Otherwise
                // downloadTideDataInBackground starts a new thread so this method can return.
                if (forceUpdate) {
                    downloadTideDataV2(context, ids, lastUpdated);
                } else {
                    downloadTideDataInBackground(context, ids, lastUpdated);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the location permission list for the running API level and asks for it through
     * Dexter. If either location permission is granted, it turns on the map's my-location layer.
     * It then uses the last known fix if that fix is under 20 minutes old, and otherwise requests
     * one fresh fix through SmartLocation. setupMap calls it after onboarding and expects
     * googleMap and locationManager to be set already.
     */
    private void requestLocationPermission() {
        ArrayList<String> perms = new ArrayList<String>();

        // On API 31 and later, coarse location is always requested. Fine location is added only
        // when coarse is currently denied or fine is already granted. Below 31, fine is always
        // requested, and coarse is added too on API 30.
        if (Build.VERSION.SDK_INT >= 31) {
            perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);

            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) ||
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } else {
            perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (Build.VERSION.SDK_INT >= 30) {
                perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        final MainActivity activity = this;
        Dexter.withActivity(MainActivity.this).withPermissions(perms)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system dialog without showing an explanation
                        // screen first.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The result counts as granted if either location permission appears among
                        // the granted responses, so coarse-only access is enough.
                        if (report.getGrantedPermissionResponses().size() > 0) {
                            boolean permissionGranted = false;

                            for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
                                if (response.getPermissionName().equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                                        response.getPermissionName().equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    permissionGranted = true;
                                }
                            }

                            if (permissionGranted) {
                                try {
                                    googleMap.setMyLocationEnabled(true);

                                    // A local variable that hides the static lastLocation field.
                                    // The static field is updated only when the fix reaches
                                    // onLocationReceived.
                                    Location lastLocation = null;

                                    try {
                                        Criteria criteria = new Criteria();
                                        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                                        // The best enabled coarse provider may not exist. Any
                                        // exception here leaves the local fix null, which the next
                                        // step handles.
                                        String bestProvider = locationManager.getBestProvider(criteria, true);
                                        lastLocation = locationManager.getLastKnownLocation(bestProvider);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // A placeholder with time 0 always looks older than the age
                                    // limit below, so a missing fix leads to a fresh request.
                                    if (lastLocation == null) {
                                        lastLocation = new Location("");
                                        lastLocation.setTime(0);
                                    }

                                    // 1000 × 60 × 20 = 1,200,000 ms, which is 20 minutes.
                                    long maxFixAgeMs = 1000 * 60 * 20;

                                    // Ask for a fresh fix when the last known one is too old
                                    if ((lastLocation.getTime() + maxFixAgeMs) < System.currentTimeMillis()) {
                                        // Asks for a single fix through the Play Services
                                        // provider, which falls back to the platform providers.
                                        // The callback passes the fix on and then shows the
                                        // interstitial once per process.
                                        SmartLocation.with(activity)
                                                .location(new LocationGooglePlayServicesWithFallbackProvider(activity))
                                                .oneFix()
                                                .start(new OnLocationUpdatedListener() {
                                                    @Override
                                                    public void onLocationUpdated(Location location) {
                                                        onLocationReceived(location);

                                                        try {
                                                            if (!interstitialShown) {
                                                                AdManager.getInstance(activity).showInterstitial(activity, null);
                                                                interstitialShown = true;
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });
                                    } else {
                                        // A recent cached fix is used directly, so no new location
                                        // request and no interstitial happen on this path.
                                        onLocationReceived(lastLocation);
                                    }
                                } catch (SecurityException ex2) {
                                    ex2.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }).check();
    }

    /**
     * Ends press-and-hold paging. Removing every pending message and setting the handler to null
     * also ends a loop that is still running: when nextDay or previousDay calls this at the last
     * or first day, the runnable's next postDelayed finds the handler null, throws, and its catch
     * calls this again.
     */
    private void stopRepeating() {
        if (repeatHandler != null) {
            if (repeatRunnable != null) {
                repeatHandler.removeCallbacks(repeatRunnable);
            }

            repeatHandler.removeCallbacksAndMessages(null);
            repeatHandler = null;
        }
    }

    /**
     * Maps the "map_type" preference to a map constant. Any other value leaves the current map
     * type unchanged.
     */
    private void applyMapType(GoogleMap mapObject, String mapType) {
        if (mapType.equals("normal")) {
            mapObject.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (mapType.equals("satellite")) {
            mapObject.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (mapType.equals("terrain")) {
            mapObject.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (mapType.equals("hybrid")) {
            mapObject.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }
    }

    /**
     * Converts a "HH:mm" time to a lower-case 12-hour time. "14:05" becomes "2:05pm" and "09:30"
     * becomes "9:30am". Text that does not parse is returned unchanged.
     */
    public static String formatTime12Hour(String time24) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);

        try {
            Date date = sdf.parse(time24);
            sdf.applyPattern("h:mma");
            return sdf.format(date).toLowerCase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return time24;
    }

    /**
     * Downloads tide data for station id on a new thread, along with any stations within 0.35
     * degrees of latitude and longitude that have no cache file yet. When skipCardRefresh is true the
     * context need not be a MainActivity; when false it is cast to one and loadTideData runs on
     * the UI thread after the download.
     */
    public static void downloadTideData(final Context context, final int id, final boolean skipCardRefresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.err.println("ATTEMPT DATA");

                    // The request id list starts with the wanted station. Uncached neighbours are
                    // appended after it as "id,id,...".
                    String ids = String.format("%d", id);

                    // Also request nearby locations that have no cached data yet
                    try {
                        TideStation currentTideStation = TideDataStore.getInstance(context).getStation(id);

                        // The box reaches 0.35 degrees on each side. A station at latitude 50.0
                        // matches rows from 49.65 to 50.35, and longitude works the same way.
                        String query = "SELECT * FROM locations " +
                                "WHERE latitude >= " + (currentTideStation.getLatitude() - 0.35) + " " +
                                "AND latitude <= " + (currentTideStation.getLatitude() + 0.35) + " " +
                                "AND longitude >= " + (currentTideStation.getLongitude() - 0.35) + " " +
                                "AND longitude <= " + (currentTideStation.getLongitude() + 0.35) + ";";

                        ArrayList<TideStation> locations = TideDataStore.getInstance(context).queryStations(query);

                        for (TideStation location : locations) {
                            // Only neighbours without a cache file are added, so stations that
                            // already have data are not fetched again by this request.
                            if (!hasCachedData(context, location.getId())) {
                                ids = String.format("%s,%d", ids, location.getId());
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String remoteData = "";

                    try {
                        // The primary server gets short timeouts (5 s to connect, 6 s to read or
                        // write). Any failure leaves remoteData empty and sends control to the
                        // backup request.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(5, TimeUnit.SECONDS)
                                .writeTimeout(6, TimeUnit.SECONDS)
                                .readTimeout(6, TimeUnit.SECONDS)
                                .build();

                        Request request = new Request.Builder()
                                .url(serverUrl(false) + "/app-apis/tide-times/get-data-v3.php?id="+ids)
                                .header("App-User-ID", UserIdentity.getUserId(context))
                                .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                                .build();

                        Response response = client.newCall(request).execute();

                        remoteData = response.body().string();

                        try {
                            response.close();
                        } catch (Exception closeEx) {
                            closeEx.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    JSONArray stationTides = null;
                    JSONObject bulkObject = null;

                    // When both markers are present, only the text between them is kept. 20 is the
                    // length of "<--STARTOFCONTENT-->", so the cut starts just after the opening
                    // marker.
                    if (remoteData.contains("<--STARTOFCONTENT-->") &&
                            remoteData.contains("<--ENDOFCONTENT-->")) {
                        remoteData = remoteData.substring(remoteData.indexOf("<--STARTOFCONTENT-->") + 20);
                        remoteData = remoteData.substring(0, remoteData.indexOf("<--ENDOFCONTENT-->"));
                    }

                    if (remoteData.length() > 0) {
                        // The v3 reply is an object whose "tides" array holds one {"id", "tides"}
                        // entry per requested station.
                        bulkObject = parseJsonObject(remoteData);

                        if (bulkObject != null) {
                            JSONArray tides = bulkObject.getJSONArray("tides");
                            Date today = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.US);
                            String todayStr = sdf.format(today);

                            for (int i = 0; i < tides.length(); i++) {
                                JSONObject locationTideData = tides.getJSONObject(i);

                                // A file is written only for stations that have none yet, and each
                                // written station's download day is recorded. The requested
                                // station's own file is written again below, whatever this loop
                                // did.
                                if (!hasCachedData(context, locationTideData.getInt("id"))) {
                                    JSONArray locationTides = locationTideData.getJSONArray("tides");

                                    FileOutputStream outputStream1 = new FileOutputStream(new File(context.getCacheDir()+"/"+locationTideData.getInt("id")+".json"));
                                    OutputStreamWriter outputWriter1 = new OutputStreamWriter(outputStream1);
                                    outputWriter1.write(locationTides.toString());
                                    outputWriter1.close();

                                    SharedPreferences prefs = context.getSharedPreferences("VisitedLocations", Context.MODE_PRIVATE);

                                    SharedPreferences.Editor dayPeriodEditor = prefs.edit();

                                    dayPeriodEditor.putString(String.valueOf(locationTideData.getInt("id")), todayStr);
                                    dayPeriodEditor.commit();
                                }

                                // The requested station's days replace remoteData, so the write
                                // below stores that station's array rather than the whole bulk
                                // reply.
                                if (locationTideData.getInt("id") == id) {
                                    stationTides = locationTideData.getJSONArray("tides");

                                    remoteData = stationTides.toString();
                                }
                            }
                        }
                    }

                    // Falls back when the wanted station was not in the reply or the reply was
                    // empty. The backup's get-data.php takes a single id and must wrap its reply
                    // in both markers. Without them, the substring calls throw and the error
                    // dialog path runs.
                    if (stationTides == null || remoteData.length() == 0) {
                        System.err.println("USE BACKUP");

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(12, TimeUnit.SECONDS)
                                .writeTimeout(15, TimeUnit.SECONDS)
                                .readTimeout(15, TimeUnit.SECONDS)
                                .build();

                        Request request = new Request.Builder()
                                .url(serverUrl(true) + "/app-apis/tide-times/get-data.php?id="+id)
                                .header("App-User-ID", UserIdentity.getUserId(context))
                                .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                                .build();

                        Response response = client.newCall(request).execute();

                        remoteData = response.body().string();

                        try {
                            response.close();
                        } catch (Exception closeEx) {
                            closeEx.printStackTrace();
                        }
                        remoteData = remoteData.substring(remoteData.indexOf("<--STARTOFCONTENT-->") + 20);
                        remoteData = remoteData.substring(0, remoteData.indexOf("<--ENDOFCONTENT-->"));

                        // The backup reply is a bare array of days rather than the bulk object
                        // used by the primary server.
                        stationTides = parseJsonArray(remoteData);
                    }

                    // The requested station's file is overwritten even if one existed, and today's
                    // "yyyy-M-d" day is recorded under its id.
                    if (stationTides != null && remoteData.length() > 0) {
                        FileOutputStream outputStream1 = new FileOutputStream(new File(context.getCacheDir()+"/"+id+".json"));
                        OutputStreamWriter outputWriter1 = new OutputStreamWriter(outputStream1);
                        outputWriter1.write(remoteData);
                        outputWriter1.close();

                        Date today = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.US);
                        String todayStr = sdf.format(today);

                        SharedPreferences prefs = context.getSharedPreferences("VisitedLocations", Context.MODE_PRIVATE);

                        SharedPreferences.Editor dayPeriodEditor = prefs.edit();

                        dayPeriodEditor.putString(String.valueOf(id), todayStr);
                        dayPeriodEditor.commit();

                        System.err.println("Download complete for ID "+id);

                        // When skipCardRefresh is false, the context must be a MainActivity. The
                        // card is then reloaded from the new file on the UI thread.
                        if (!skipCardRefresh) {
                            final MainActivity activity1 = (MainActivity)context;

                            activity1.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity1.loadingIndicator != null) {
                                        activity1.loadingIndicator.setVisibility(View.GONE);
                                    }

                                    activity1.loadTideData();
                                }
                            });
                        }
                    } else {
                        // No Data
                        System.err.println("Failure - do nothing");

                        // Thrown so the catch below shows the error dialog for both "no usable
                        // reply" cases.
                        throw new Exception("Invalid JSON");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                    try {
                        // A context that is not a MainActivity makes this cast throw. The outer
                        // catch swallows it, so background callers get no dialog.
                        final MainActivity activity1 = (MainActivity)context;

                        activity1.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    noDataError = true;

                                    if (activity1.loadingIndicator != null) {
                                        activity1.loadingIndicator.setVisibility(View.GONE);
                                    }

                                    // On phones the dark circle overlay is cleared, and both the
                                    // card and the other-menu list are hidden before the error
                                    // dialog appears.
                                    if (!activity1.isTablet) {
                                        activity1.circleView.setOverlayVisible(false);
                                    }

                                    activity1.otherMenuList.setVisibility(View.GONE);
                                    activity1.tideTimesView.setVisibility(View.GONE);

                                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle(R.string.donate_error_title)
                                            .setCancelable(true)
                                            .setMessage(R.string.unable_to_obtain)
                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                            .show();
                                } catch (Exception ey) {
                                    ey.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex2) {
                        //Do nothing
                    }
                }
            }
        }).start();
    }

    /**
     * Runs downloadTideDataV2 on a new thread, so callers on the main thread do not block on the
     * network.
     */
    public static void downloadTideDataInBackground(final Context context, final String ids, final long lastUpdated) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadTideDataV2(context, ids, lastUpdated);
            }
        }).start();
    }

    /**
     * Refreshes every station in a comma-separated id list. Both servers are called at
     * get-data-v2, whose reply is {"tides":[{"id":..,"data":[days]}]}. Each station's cache file
     * is overwritten and its download day recorded. Afterwards LastFullUpdate is set to
     * lastUpdated, so checkForUpdates skips further refreshes until the server stamp changes. All
     * failures are printed and swallowed.
     */
    public static void downloadTideDataV2(final Context context, final String ids, final long lastUpdated) {
        try {
            System.err.println("ATTEMPT DATA");

            String remoteData = "";

            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(6, TimeUnit.SECONDS)
                        .readTimeout(6, TimeUnit.SECONDS)
                        .build();

                Request request = new Request.Builder()
                        .url(serverUrl(false) + "/app-apis/tide-times/get-data-v2.php?id="+ids)
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .build();

                Response response = client.newCall(request).execute();

                remoteData = response.body().string();

                try {
                    response.close();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }

                // On the primary server the markers are optional. A reply without them is parsed
                // whole.
                if (remoteData.contains("<--STARTOFCONTENT-->") &&
                        remoteData.contains("<--ENDOFCONTENT-->")) {
                    remoteData = remoteData.substring(remoteData.indexOf("<--STARTOFCONTENT-->") + 20);
                    remoteData = remoteData.substring(0, remoteData.indexOf("<--ENDOFCONTENT-->"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // An empty or malformed body gives null here, which sends the request to the backup
            // server with longer timeouts.
            JSONObject bulkData = parseJsonObject(remoteData);

            if (bulkData == null || remoteData.length() == 0) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(12, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build();

                Request request = new Request.Builder()
                        .url(serverUrl(true) + "/app-apis/tide-times/get-data-v2.php?id="+ids)
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .build();

                Response response = client.newCall(request).execute();

                remoteData = response.body().string();

                try {
                    response.close();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
                System.err.println("USE BACKUP");

                // The backup reply must contain both markers. Without them, substring throws and
                // the method ends with no files written.
                remoteData = remoteData.substring(remoteData.indexOf("<--STARTOFCONTENT-->") + 20);
                remoteData = remoteData.substring(0, remoteData.indexOf("<--ENDOFCONTENT-->"));

                bulkData = parseJsonObject(remoteData);
            }

            if (bulkData != null && remoteData.length() > 0) {
                JSONArray tides = bulkData.getJSONArray("tides");

                for (int i = 0; i < tides.length(); i++) {
                    JSONObject json = tides.getJSONObject(i);

                    // The station id comes back as a string and is used directly as the cache file
                    // name.
                    String locationId = json.getString("id");

                    JSONArray stationData = json.getJSONArray("data");

                    File cacheDir = context.getCacheDir();
                    File cacheFile = new File(cacheDir, locationId + ".json");

                    // The file must resolve to a path directly inside the cache directory. An id
                    // whose path segments resolve elsewhere is skipped, and the other stations are
                    // still written.
                    if (!cacheFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                        continue;
                    }

                    FileOutputStream outputStream1 = new FileOutputStream(cacheFile);
                    OutputStreamWriter outputWriter1 = new OutputStreamWriter(outputStream1);
                    outputWriter1.write(stationData.toString());
                    outputWriter1.close();

                    Date today = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.US);
                    String todayStr = sdf.format(today);

                    SharedPreferences prefs = context.getSharedPreferences("VisitedLocations", Context.MODE_PRIVATE);

                    SharedPreferences.Editor dayPeriodEditor = prefs.edit();

                    dayPeriodEditor.putString(String.valueOf(locationId), todayStr);
                    dayPeriodEditor.commit();

                    System.err.println("Download complete for ID " + locationId);
                }

                // Written once, after the loop has finished. An exception part-way through leaves
                // the old stamp in place, so the next check downloads every station again.
                SharedPreferences prefs = context.getSharedPreferences("VisitedLocations", Context.MODE_PRIVATE);

                SharedPreferences.Editor dayPeriodEditor = prefs.edit();

                dayPeriodEditor.putLong("LastFullUpdate", lastUpdated);
                dayPeriodEditor.commit();
            } else {
                // No Data
                System.err.println("Failure - do nothing");

                throw new Exception("Invalid JSON");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear reverse lookup that returns the first key, in iteration order, whose value equals
     * value, or null when none does. value must not be null, because equals is called on it.
     */
    public static <T, E> T findKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Copies a view's current drawing into a new bitmap through the legacy drawing cache. It turns
     * caching on and uses a zero background colour while capturing, then restores both settings.
     * It returns null when no cache bitmap could be built, for example for a view with zero size.
     */
    private Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);

        final boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Clear the default view background color
        final int color = view.getDrawingCacheBackgroundColor();
        // A cache built earlier with a non-zero background colour would include that colour, so it
        // is destroyed before the cache is rebuilt with colour 0.
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null || cacheBitmap == null) {
            return null;
        }

        // Copies the cache first, because destroyDrawingCache below releases the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        // Restore the view
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * Steps one day back. At day 0 it does nothing. On reaching day 0 it hides the left arrow and
     * stops any hold repeat. It then shows or hides the right arrow depending on whether the day
     * is the last one.
     */
    private void previousDay() {
        if (dayIndex == 0) {
            return;
        }

        dayIndex -= 1;

        showTideDay(dayIndex);

        if (dayIndex == 0) {
            previousArrow.setVisibility(View.INVISIBLE);
            stopRepeating();
        } else {
            previousArrow.setVisibility(View.VISIBLE);
        }

        if (dayIndex == (tideDays.length() - 1)) {
            nextArrow.setVisibility(View.INVISIBLE);
        } else {
            nextArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of previousDay. At the last day it does nothing. On reaching the last day it hides
     * the right arrow and stops any hold repeat.
     */
    private void nextDay() {
        if (dayIndex >= (tideDays.length() - 1)) {
            return;
        }

        dayIndex += 1;

        showTideDay(dayIndex);

        if (dayIndex == (tideDays.length() - 1)) {
            nextArrow.setVisibility(View.INVISIBLE);
            stopRepeating();
        } else {
            nextArrow.setVisibility(View.VISIBLE);
        }

        if (dayIndex == 0) {
            previousArrow.setVisibility(View.INVISIBLE);
        } else {
            previousArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks only that a cache file exists, not how old it is. loadTideData separately rejects a
     * file that has no entry for today.
     */
    public static boolean hasCachedData(Context context, int locationID) {
        File cachedData = new File(context.getCacheDir()+"/"+locationID+".json");

        return cachedData.exists();
    }

    /**
     * Pressing the right arrow pages at once (delay 0) and then every 220 ms until release or
     * cancel. Holding for 1 second gives steps at 0, 220, 440, 660 and 880 ms, so five days.
     * Returning true consumes the press, so this view receives the rest of the gesture.
     */
    public void setupNextArrowRepeat() {
        nextArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopRepeating();

                        repeatHandler = new Handler();

                        repeatRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    nextDay();

                                    repeatHandler.postDelayed(this, 220);
                                } catch (Exception ex) {
                                    stopRepeating();
                                }
                            }
                        };

                        repeatHandler.postDelayed(repeatRunnable, 0);

                        return true;
                    // ACTION_UP has no body and falls through to the ACTION_CANCEL case, so both
                    // stop the repeat.
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        stopRepeating();

                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Wires the search box. Gaining focus slides the open card away. Enter closes the suggestions
     * and the keyboard. Every text change hides the open panels and re-runs the station search.
     */
    public void setupSearchField() {
        searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On tablets focusing the field does nothing, because both steps are inside the
                // phone-only branch.
                if (tideTimesView.getVisibility() == View.VISIBLE) {
                    if (!isTablet) {
                        circleView.setOverlayVisible(false);

                        animateDown(tideTimesView);
                    }
                }
            }
        });

        searchField.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Other keys go on to the EditText. For Enter and D-pad centre, both the down and
                // up events are consumed, but only the up event clears the suggestions and hides
                // the keyboard.
                if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER) &&
                        (keyCode != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    suggestionsContainer.setVisibility(View.GONE);
                    suggestionResults.clear();
                    suggestionsAdapter.setSuggestions(suggestionResults);
                    suggestionsList.invalidate();

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(
                            searchField.getWindowToken(), 0);
                }

                return true;
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Any edit first slides away an open nearby panel or tide card, so the suggestions
                // are not covered.
                if (nearbyLocationsView.getVisibility() == View.VISIBLE) {
                    animateDown(nearbyLocationsView);
                }

                if (tideTimesView.getVisibility() == View.VISIBLE) {
                    animateDown(tideTimesView);
                }

                if (s.length() > 0) {
                    if (suggestionsContainer.getVisibility() == View.GONE) {
                        suggestionsContainer.setVisibility(View.VISIBLE);
                    }

                    suggestionResults.clear();

                    // Escape quotes so the text stays inside the SQL string literals
                    String search = s.toString().toLowerCase().replace("'", "''");

                    // Default query: names containing the typed text, key points first.
                    String query = "SELECT * FROM locations " +
                            "WHERE LOWER(name) LIKE '%" + search + "%' " +
                            "ORDER BY keyPoint DESC";

                    // countryCode may still be null before the map is ready, in which case no
                    // country lookup is made and the default query stays.
                    final CountryCenter countryCenter = (countryCode != null) ? TideDataStore.getInstance(getApplicationContext()).findCountry(countryCode, false) : null;

                    String countryName = "";

                    if (countryCenter != null) {
                        countryName = countryCenter.getCountryName();
                    }

                    // Prefer results from the user's own country
                    if (!countryName.equals("")) {
                        // With a known country, two halves are unioned. Matches in that country
                        // get isCountry 0 and the rest get 1, so sorting by isCountry puts
                        // home-country stations first, each half ordered by key points, limited to
                        // 3 rows.
                        query = "SELECT *, 1 AS isCountry FROM locations " +
                                "WHERE LOWER(name) LIKE '%" + search + "%' " +
                                "AND country <> '" + countryName + "' " +
                                "UNION ALL " +
                                "SELECT *, 0 AS isCountry FROM locations " +
                                "WHERE LOWER(name) LIKE '%" + search + "%' " +
                                "AND country = '" + countryName + "' " +
                                "ORDER BY isCountry, keyPoint DESC LIMIT 3;";
                    }

                    // The search is split on commas, and a bare "UK" or "US" part is expanded to
                    // the country name stored in the table. "bay, us" becomes ["bay", "united
                    // states"].
                    String[] splitString = search.split(",");

                    ArrayList<String> formattedStrings = new ArrayList<String>();

                    for (String formatString : splitString) {
                        formatString = formatString.trim();

                        if (formatString.equalsIgnoreCase("UK")) {
                            formatString = "united kingdom";
                        } else if (formatString.equalsIgnoreCase("US")) {
                            formatString = "united states";
                        }

                        formattedStrings.add(formatString);
                    }

                    // "name, state or country" search
                    if (formattedStrings.size() > 1) {
                        // With two or more parts, this replaces the country-ranked query. A row
                        // matches when its name contains the full text, or when its name contains
                        // the first part and its state or country contains the second. Parts after
                        // the second are ignored.
                        query = "SELECT * FROM locations " +
                                "WHERE LOWER(name) LIKE '%" + search + "%' OR " +
                                "(LOWER(name) LIKE '%" + formattedStrings.get(0) + "%' " +
                                "AND (" +
                                "LOWER(state) LIKE '%" + formattedStrings.get(1) + "%' " +
                                "OR " +
                                "LOWER(country) LIKE '%" + formattedStrings.get(1) + "%')) " +
                                "ORDER BY keyPoint DESC;";
                    }

                    ArrayList<TideStation> queryResults = TideDataStore.getInstance(getApplicationContext()).queryStations(query);

                    // Never more than three suggestions, whichever query ran. With fewer results,
                    // subList takes them all.
                    int suggestionCount = 3;

                    if (queryResults.size() <= suggestionCount) {
                        suggestionCount = queryResults.size();
                    }

                    suggestionResults.addAll(queryResults.subList(0, suggestionCount));

                    suggestionsAdapter.setQuery(s.toString());
                    suggestionsAdapter.setSuggestions(suggestionResults);

                    suggestionsList.invalidate();
                } else {
                    suggestionsAdapter.setQuery("");
                    suggestionsContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A tap selects the station before the list is cleared, because position indexes
     * suggestionResults. Clearing the text fires afterTextChanged with an empty string, which
     * hides the suggestions container.
     */
    public void setupSuggestionClicks() {
        suggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                selectedLocation = suggestionResults.get(position);
                suggestionResults.clear();

                searchField.setText("");

                suggestionsAdapter.setSuggestions(suggestionResults);
                suggestionsList.invalidate();

                searchField.clearFocus();

                openTidePage();
            }
        });
    }

    /**
     * Renders tideDays[index]. It builds tide and current entries for the adapter, shows or hides
     * the moon and currents tabs, and rebuilds the tab strip if needed. It then fills the station
     * name, the date header, the rise and set times or wind, and the moon phase, icon, zodiac sign
     * and distance. An index past the end does nothing. A null tideDays becomes an empty array, so
     * onResume can call this before any data is loaded. Any exception stops the rendering part-way
     * and is only printed.
     */
    public void showTideDay(int index) {
        if (tideDays == null) {
            tideDays = new JSONArray();
        }

        if (tideDays.length() > index) {
            try {
                JSONObject jsonDay = tideDays.getJSONObject(index);

                JSONArray tides = jsonDay.getJSONArray("tides");
                JSONArray currents = jsonDay.optJSONArray("currents");

                ArrayList<TideEntry> tideEntries = new ArrayList<>();
                ArrayList<TideEntry> currentEntries = new ArrayList<>();

                for (int i = 0; i < tides.length(); i++) {
                    JSONObject tide = tides.getJSONObject(i);

                    // level is parsed from a string. A non-numeric value throws and stops the
                    // rendering of this whole day.
                    double level = Double.parseDouble(tide.getString("level"));
                    String time = tide.getString("time");
                    String type = tide.getString("type");

                    TideEntry entry = new TideEntry();
                    entry.setLevel(level);
                    entry.setTime(time);
                    entry.setType(type);

                    try {
                        // A missing key gives "", so a flag is set only when the key has a
                        // non-empty value.
                        if (tide.optString("isVeryHigh").length() > 0) {
                            entry.setVeryHigh(true);
                        }
                    } catch (Exception ignore) {
                    }

                    try {
                        if (tide.optString("isVeryLow").length() > 0) {
                            entry.setVeryLow(true);
                        }
                    } catch (Exception ignore) {
                    }

                    tideEntries.add(entry);
                }

                if (currents != null) {
                    for (int i = 0; i < currents.length(); i++) {
                        JSONObject current = currents.getJSONObject(i);

                        String value = current.optString("value");
                        // A missing or empty "value" gives 0.0, so current rows without a speed
                        // still appear.
                        double level = (value != null && value.length() > 0) ? Double.parseDouble(value) : 0.0;
                        String time = current.getString("time");
                        String type = current.getString("type");

                        TideEntry entry = new TideEntry();
                        entry.setLevel(level);
                        entry.setTime(time);
                        entry.setType(type);

                        try {
                            if (current.optString("isVeryHigh").length() > 0) {
                                entry.setVeryHigh(true);
                            }
                        } catch (Exception ignore) {
                        }

                        try {
                            if (current.optString("isVeryLow").length() > 0) {
                                entry.setVeryLow(true);
                            }
                        } catch (Exception ignore) {
                        }

                        currentEntries.add(entry);
                    }
                }

                // The moon and currents tabs exist only for days whose JSON has those keys. The
                // counts below depend on these visibilities.
                if (jsonDay.optJSONObject("moon") != null) {
                    moonButton.setVisibility(View.VISIBLE);
                } else {
                    moonButton.setVisibility(View.GONE);
                }

                if (jsonDay.optJSONArray("currents") != null) {
                    currentsButton.setVisibility(View.VISIBLE);
                } else {
                    currentsButton.setVisibility(View.GONE);
                }

                try {
                    WindowManager windowManager = getWindowManager();
                    Point size = new Point();
                    windowManager.getDefaultDisplay().getSize(size);
                    float density = getResources().getDisplayMetrics().density;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Tides always counts as one tab, a visible moon tab makes two, and visible
                // currents and share tabs each add one. With the moon tab hidden but currents and
                // share visible, the count is 3: tides at 0, currents at 1, share at 2, matching
                // the indices setupTabButtons highlights.
                int tabCount = 1;

                if (moonButton.getVisibility() == View.VISIBLE) {
                    tabCount = 2;
                }

                if (currentsButton.getVisibility() == View.VISIBLE) {
                    tabCount += 1;
                }

                if (shareButton.getVisibility() == View.VISIBLE) {
                    tabCount += 1;
                }

                // Build one indicator per visible tab
                if (!tabsInitialized) {
                    // The strip is rebuilt only after loadTideData clears tabsInitialized. Its
                    // length comes from the first day shown and is kept while paging.
                    separator.removeAllViews();

                    tabIndicators = new ArrayList<>();

                    for (int i = 0; i < tabCount; i++) {
                        View indicator = new View(this);
                        indicator.setBackgroundColor(Color.parseColor("#eeeeee"));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.weight = 1.0f;
                        indicator.setLayoutParams(params);

                        separator.addView(indicator);
                        tabIndicators.add(indicator);
                    }

                    // Index 0 is always the tides tab, highlighted when the strip is built.
                    tabIndicators.get(0).setBackgroundColor(Color.parseColor("#3a8af6"));
                }

                tabsInitialized = true;

                tideAdapter.setData(selectedLocation, tideEntries, currentEntries);
                tideList.invalidate();

                otherMenuAdapter.setLocation(selectedLocation);

                try {
                    if (selectedTab.equals("tides")) {
                        // The scroll bar appears only when the shown list has more than four rows.
                        if (tideEntries.size() > 4) {
                            tideList.setVerticalScrollBarEnabled(true);
                        } else {
                            tideList.setVerticalScrollBarEnabled(false);
                        }
                    } else if (selectedTab.equals("currents")) {
                        if (currentEntries.size() > 4) {
                            tideList.setVerticalScrollBarEnabled(true);
                        } else {
                            tideList.setVerticalScrollBarEnabled(false);
                        }
                    } else {
                        tideList.setVerticalScrollBarEnabled(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                TextView name = findViewById(R.id.name);

                // Tapping the station name jumps back to today and hides the left arrow.
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dayIndex = 0;

                        showTideDay(dayIndex);

                        previousArrow.setVisibility(View.INVISIBLE);
                    }
                });

                // Only the text before the first ", " is shown, so "Harbour, County, Country"
                // shows "Harbour".
                name.setText(selectedLocation.getName().split(", ")[0]);

                String date = jsonDay.getString("date");

                Calendar calendar = Calendar.getInstance();
                // The day's "date" uses "yyyy-M-d", so one-digit months and days are accepted. An
                // unparseable date stops the rendering here.
                calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).parse(date));

                // Day and month names use the default locale. The day number gets an English
                // ordinal from ordinalSuffix, so day 22 ends in "nd".
                String dayText = new SimpleDateFormat("EEEE, MMM d").format(calendar.getTime()) + ordinalSuffix(calendar.get(Calendar.DAY_OF_MONTH));

                TextView day = findViewById(R.id.day);
                day.setText(dayText);

                String phaseText = "";

                // The "other" tab shows wind in these text views. "tides" shows sunrise and
                // sunset. Any other tab reads moonrise and moonset, and on the currents tab the
                // row is hidden anyway.
                if (selectedTab.equals("other")) {
                    updateWindInfo();
                } else {
                    TextView sunriseTimeView = findViewById(R.id.sunriseTime);
                    TextView sunsetTimeView = findViewById(R.id.sunsetTime);

                    try {
                        String rise;
                        String set;

                        if (selectedTab.equals("tides")) {
                            rise = jsonDay.getString("sunrise");
                            set = jsonDay.getString("sunset");
                        } else {
                            rise = jsonDay.getString("moonrise");
                            set = jsonDay.getString("moonset");
                        }

                        if (timeFormat.equals("12hr")) {
                            rise = formatTime12Hour(rise);
                            set = formatTime12Hour(set);
                        }

                        sunriseTimeView.setText(rise);
                        sunsetTimeView.setText(set);
                    } catch (Exception ex) {
                        // A missing key clears both fields rather than leaving the previous day's
                        // times in place.
                        sunriseTimeView.setText("");
                        sunsetTimeView.setText("");
                    }
                }

                ImageView moonIcon = findViewById(R.id.moonIcon);
                TextView moonPhase = findViewById(R.id.moonPhase);
                TextView zodiac = findViewById(R.id.zodiac);
                TextView distance = findViewById(R.id.distance);

                Location location = new Location("");
                location.setLatitude(selectedLocation.getLatitude());
                location.setLongitude(selectedLocation.getLongitude());

                // Phase, age and distance are calculated locally from the day's date and the
                // station's position. They do not depend on the day's "moon" JSON.
                MoonPhaseInfo moonInfo = LunarCalculator.getMoonPhaseInfo(this, calendar.getTime(), location);

                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);

                // Miles are the default for USA and GBR locales. A "km" or "miles" setting
                // overrides the locale, and "automatic" keeps it. The same rule is repeated in
                // loadNearbyLocations, updateWindInfo and onResume.
                boolean useMiles = false;

                try {
                    Configuration conf = this.getResources().getConfiguration();
                    Locale currentLocale = conf.locale;

                    if (currentLocale.getISO3Country().equals("USA") ||
                            currentLocale.getISO3Country().equals("GBR")) {
                        useMiles = true;
                    }
                } catch (Exception ex) {
                    useMiles = false;
                }

                if (distanceUnits.equals("km")) {
                    useMiles = false;
                } else if (distanceUnits.equals("miles")) {
                    useMiles = true;
                }

                if (useMiles) {
                    // 0.621371 miles per kilometre, with no decimals. Example: 384,400 km shows as
                    // 238,855 miles.
                    distance.setText(String.format("%s miles", numberFormat.format(moonInfo.getDistance() * 0.621371)));
                } else {
                    distance.setText(String.format("%s km", numberFormat.format(moonInfo.getDistance())));
                }

                JSONObject moon = jsonDay.optJSONObject("moon");

                if (moon != null) {
                    // An unknown sign leaves the text empty. A day with no "moon" object leaves
                    // the zodiac view as it was.
                    String sign = moon.optString("zodiac");
                    String signText = "";

                    if (sign.equals("Aries")) {
                        signText = getString(R.string.zodiac_aries);
                    } else if (sign.equals("Taurus")) {
                        signText = getString(R.string.zodiac_taurus);
                    } else if (sign.equals("Gemini")) {
                        signText = getString(R.string.zodiac_gemini);
                    } else if (sign.equals("Cancer")) {
                        signText = getString(R.string.zodiac_cancer);
                    } else if (sign.equals("Leo")) {
                        signText = getString(R.string.zodiac_leo);
                    } else if (sign.equals("Virgo")) {
                        signText = getString(R.string.zodiac_virgo);
                    } else if (sign.equals("Libra")) {
                        signText = getString(R.string.zodiac_libra);
                    } else if (sign.equals("Scorpio")) {
                        signText = getString(R.string.zodiac_scorpio);
                    } else if (sign.equals("Sagittarius")) {
                        signText = getString(R.string.zodiac_sagittarius);
                    } else if (sign.equals("Capricorn")) {
                        signText = getString(R.string.zodiac_capricorn);
                    } else if (sign.equals("Aquarius")) {
                        signText = getString(R.string.zodiac_aquarius);
                    } else if (sign.equals("Pisces")) {
                        signText = getString(R.string.zodiac_pisces);
                    }

                    zodiac.setText(signText);
                }

                switch (moonInfo.getPhase()) {
                    case NEW:
                        phaseText = getString(R.string.new_moon);
                        break;
                    case FULL:
                        phaseText = getString(R.string.full_moon);
                        break;
                    case LAST_QUARTER:
                        phaseText = getString(R.string.last_quarter);
                        break;
                    case FIRST_QUARTER:
                        phaseText = getString(R.string.first_quarter);
                        break;
                    case WANING_GIBBOUS:
                        phaseText = getString(R.string.waning_gibbous);
                        break;
                    case WAXING_GIBBOUS:
                        phaseText = getString(R.string.waxing_gibbous);
                        break;
                    case WANING_CRESCENT:
                        phaseText = getString(R.string.waning_crescent);
                        break;
                    case WAXING_CRESCENT:
                        phaseText = getString(R.string.waxing_crescent);
                        break;
                    default:
                        break;
                }

                moonPhase.setText(phaseText);

                // The icon table is mirrored for southern latitudes, because the lit side of the
                // moon appears reversed there.
                boolean southern = selectedLocation.getLatitude() < 0.0;
                double age = moonInfo.getAge();
                int moonImage;

                // The moon image is mirrored in the southern hemisphere
                if (!southern) {
                    // Age is in days. Each bucket starts at x.9, from 1.9 up, and ages of 27.95
                    // and above or below 1.9 show a new moon. Age 14.95 picks moon15 in the north
                    // and moon13 in the south.
                    if (age >= 27.95) {
                        moonImage = R.drawable.new_moon;
                    } else if (age >= 25.9) {
                        moonImage = R.drawable.moon26;
                    } else if (age >= 24.9) {
                        moonImage = R.drawable.moon25;
                    } else if (age >= 23.9) {
                        moonImage = R.drawable.moon24;
                    } else if (age >= 22.9) {
                        moonImage = R.drawable.moon23;
                    } else if (age >= 21.9) {
                        moonImage = R.drawable.moon22;
                    } else if (age >= 20.9) {
                        moonImage = R.drawable.moon21;
                    } else if (age >= 19.9) {
                        moonImage = R.drawable.moon20;
                    } else if (age >= 18.9) {
                        moonImage = R.drawable.moon19;
                    } else if (age >= 17.9) {
                        moonImage = R.drawable.moon18;
                    } else if (age >= 16.9) {
                        moonImage = R.drawable.moon17;
                    } else if (age >= 15.9) {
                        moonImage = R.drawable.moon16;
                    } else if (age >= 14.9) {
                        moonImage = R.drawable.moon15;
                    } else if (age >= 13.9) {
                        moonImage = R.drawable.moon14;
                    } else if (age >= 12.9) {
                        moonImage = R.drawable.moon13;
                    } else if (age >= 11.9) {
                        moonImage = R.drawable.moon12;
                    } else if (age >= 10.9) {
                        moonImage = R.drawable.moon11;
                    } else if (age >= 9.9) {
                        moonImage = R.drawable.moon10;
                    } else if (age >= 8.9) {
                        moonImage = R.drawable.moon9;
                    } else if (age >= 7.9) {
                        moonImage = R.drawable.moon8;
                    } else if (age >= 6.9) {
                        moonImage = R.drawable.moon7;
                    } else if (age >= 5.9) {
                        moonImage = R.drawable.moon6;
                    } else if (age >= 4.9) {
                        moonImage = R.drawable.moon5;
                    } else if (age >= 3.9) {
                        moonImage = R.drawable.moon4;
                    } else if (age >= 2.9) {
                        moonImage = R.drawable.moon3;
                    } else if (age >= 1.9) {
                        moonImage = R.drawable.moon2;
                    } else {
                        moonImage = R.drawable.new_moon;
                    }
                } else {
                    if (age >= 27.95) {
                        moonImage = R.drawable.new_moon;
                    } else if (age >= 25.9) {
                        moonImage = R.drawable.moon2;
                    } else if (age >= 24.9) {
                        moonImage = R.drawable.moon3;
                    } else if (age >= 23.9) {
                        moonImage = R.drawable.moon4;
                    } else if (age >= 22.9) {
                        moonImage = R.drawable.moon5;
                    } else if (age >= 21.9) {
                        moonImage = R.drawable.moon6;
                    } else if (age >= 20.9) {
                        moonImage = R.drawable.moon7;
                    } else if (age >= 19.9) {
                        moonImage = R.drawable.moon8;
                    } else if (age >= 18.9) {
                        moonImage = R.drawable.moon9;
                    } else if (age >= 17.9) {
                        moonImage = R.drawable.moon10;
                    } else if (age >= 16.9) {
                        moonImage = R.drawable.moon11;
                    } else if (age >= 15.9) {
                        moonImage = R.drawable.moon12;
                    } else if (age >= 14.9) {
                        moonImage = R.drawable.moon13;
                    } else if (age >= 13.9) {
                        moonImage = R.drawable.moon14;
                    } else if (age >= 12.9) {
                        moonImage = R.drawable.moon15;
                    } else if (age >= 11.9) {
                        moonImage = R.drawable.moon16;
                    } else if (age >= 10.9) {
                        moonImage = R.drawable.moon17;
                    } else if (age >= 9.9) {
                        moonImage = R.drawable.moon18;
                    } else if (age >= 8.9) {
                        moonImage = R.drawable.moon19;
                    } else if (age >= 7.9) {
                        moonImage = R.drawable.moon20;
                    } else if (age >= 6.9) {
                        moonImage = R.drawable.moon21;
                    } else if (age >= 5.9) {
                        moonImage = R.drawable.moon22;
                    } else if (age >= 4.9) {
                        moonImage = R.drawable.moon23;
                    } else if (age >= 3.9) {
                        moonImage = R.drawable.moon24;
                    } else if (age >= 2.9) {
                        moonImage = R.drawable.moon25;
                    } else if (age >= 1.9) {
                        moonImage = R.drawable.moon26;
                    } else {
                        moonImage = R.drawable.new_moon;
                    }
                }

                moonIcon.setImageResource(moonImage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Works only when Play Services is available. The first call waits for the map asynchronously,
     * then applies the map type, centres on the locale's country, hides the built-in controls,
     * requests location after onboarding, draws markers and attaches the camera and info-window
     * listeners. Later calls, one per resume, only re-apply the map type, which may have changed
     * in settings, and request location once a permission has been granted since.
     */
    public void setupMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        if (PlayServicesChecker.checkPlayServices(this)) {
            SharedPreferences mapTypePrefs = PreferenceManager.getDefaultSharedPreferences(this);

            mapType = mapTypePrefs.getString("map_type", "normal");

            if (googleMap == null) {
                markers = new HashMap<>();

                searchField.setVisibility(View.VISIBLE);

                final MainActivity activity = this;

                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap1) {
                        googleMap = googleMap1;
                        applyMapType(googleMap, mapType);

                        // The locale's two-letter country picks the starting camera position from
                        // the country table. If the lookup fails, the camera stays where the map
                        // put it.
                        countryCode = getResources().getConfiguration().locale.getCountry();

                        CountryCenter countryCenter = null;

                        try {
                            countryCenter = TideDataStore.getInstance(activity).findCountry(countryCode, false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (countryCenter != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(countryCenter.getLatitude(), countryCenter.getLongitude()), countryCenter.getZoom()));
                        }

                        googleMap.getUiSettings().setCompassEnabled(false);

                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        googleMap.getUiSettings().setZoomControlsEnabled(false);

                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                        try {
                            // The flag is set before asking, so later resumes do not start a
                            // second request.
                            if (OnboardingManager.isOnboardingDone(activity)) {
                                locationPermissionGranted = true;
                                requestLocationPermission();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Draws markers for the starting zoom before any camera event arrives.
                        updateMapMarkers(googleMap.getCameraPosition().zoom);
                        setupMapListeners();
                    }
                });
            } else {
                applyMapType(googleMap, mapType);

                // A later resume asks only once onboarding is done and one of the two location
                // permissions is already granted, for example after the consent screen granted it.
                if (OnboardingManager.isOnboardingDone(this) && ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) && !locationPermissionGranted) {
                    locationPermissionGranted = true;
                    requestLocationPermission();
                }
            }
        }
    }

    /**
     * Fills and shows the nearby panel. Automatic calls run only once and never while configuring
     * a widget. Manual calls from the nearby button always run. In "nearby" mode it lists stations
     * within 2.5 degrees, closest first. The list modes show saved or visited stations, and
     * "popular" and "last_checked" follow them with nearby stations. Distances are attached only
     * with fine location permission and a known location.
     */
    public void loadNearbyLocations(final Location location, boolean manualTrigger) {
        if ((!nearbyLoading && widgetSize <= 0) || manualTrigger) {
            nearbyLoading = true;

            ArrayList<TideStation> nearbyResults = new ArrayList<TideStation>();

            if (location != null) {
                // A box 2.5 degrees to each side of the fix. With no location the list starts
                // empty, which happens for the delayed call from onCreate.
                String query = "SELECT * FROM locations " +
                        "WHERE latitude >= " + (location.getLatitude() - 2.5) + " " +
                        "AND latitude <= " + (location.getLatitude() + 2.5) + " " +
                        "AND longitude >= " + (location.getLongitude() - 2.5) + " " +
                        "AND longitude <= " + (location.getLongitude() + 2.5) + ";";

                nearbyResults = TideDataStore.getInstance(this).queryStations(query);

                // Closest locations first
                Collections.sort(nearbyResults, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // The comparator uses straight-line distance from the fix, computed again
                        // for every comparison. Equal distances give 0.
                        int result = 0;

                        if ((o1 instanceof TideStation) && (o2 instanceof TideStation)) {
                            TideStation order1 = (TideStation) o1;
                            TideStation order2 = (TideStation) o2;

                            Location order1Loc = new Location(order1.getName());
                            Location order2Loc = new Location(order2.getName());

                            order1Loc.setLatitude(order1.getLatitude());
                            order1Loc.setLongitude(order1.getLongitude());

                            order2Loc.setLatitude(order2.getLatitude());
                            order2Loc.setLongitude(order2.getLongitude());

                            double order1Dist = location.distanceTo(order1Loc);
                            double order2Dist = location.distanceTo(order2Loc);

                            if (order1Dist < order2Dist) {
                                result = -1;
                            } else if (order1Dist > order2Dist) {
                                result = 1;
                            }
                        }

                        return result;
                    }
                });
            }

            int size = 0;

            try {
                // Screen height in dp. 1920 px at density 3.0 gives 640 dp, which allows 6 rows in
                // the list modes.
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                double screenHeight = dm.heightPixels / dm.density;
                size = Math.round((float)screenHeight);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Four rows by default. The list modes get 5 rows at 400 dp or more and 6 at 600 dp or
            // more. "nearby" mode always stays at 4.
            int rowCount = 4;

            if (nearbyMode.equals("popular") || nearbyMode.equals("last_checked") || nearbyMode.equals("favorites")) {
                ArrayList<Favorite> favorites;

                // Manual favourites are shown in reverse of the order FavoritesStore returns them.
                if (nearbyMode.equals("favorites")) {
                    favorites = FavoritesStore.loadManualFavorites(this);

                    nearbyTitle.setText(R.string.favorites);

                    Collections.reverse(favorites);
                } else {
                    favorites = FavoritesStore.loadFavorites(this);

                    if (nearbyMode.equals("popular")) {
                        nearbyTitle.setText(R.string.most_visited);

                        // "popular" sorts by visit count, highest first. "last_checked" sorts by
                        // timestamp, newest first.
                        Collections.sort(favorites, new Comparator<Favorite>() {
                            @Override
                            public int compare(Favorite lhs, Favorite rhs) {
                                int result = 0;

                                if (lhs instanceof Favorite && rhs instanceof Favorite) {
                                    Favorite order1 = lhs;
                                    Favorite order2 = rhs;

                                    Integer order1St = order1.getCount();
                                    Integer order2St = order2.getCount();

                                    result = order2St.compareTo(order1St);
                                }

                                return result;
                            }
                        });
                    } else {
                        nearbyTitle.setText(R.string.last_checked);

                        Collections.sort(favorites, new Comparator<Favorite>() {
                            @Override
                            public int compare(Favorite lhs, Favorite rhs) {
                                int result = 0;

                                if (lhs instanceof Favorite && rhs instanceof Favorite) {
                                    Favorite order1 = lhs;
                                    Favorite order2 = rhs;

                                    Long order1St = order1.getTimestamp();
                                    Long order2St = order2.getTimestamp();

                                    result = order2St.compareTo(order1St);
                                }

                                return result;
                            }
                        });
                    }
                }

                ArrayList<TideStation> favoriteLocations = new ArrayList<TideStation>();

                // An id that does not parse becomes -1. Stations the store returns as null are
                // dropped from the list.
                for (Favorite favorite : favorites) {
                    int id = -1;

                    try {
                        id = Integer.parseInt(favorite.getStationId());
                    } catch (Exception ex) {
                        //
                    }

                    TideStation favoriteStation = TideDataStore.getInstance(this).getStation(id);

                    if (favoriteStation != null) {
                        favoriteLocations.add(favoriteStation);
                    }
                }

                // Append nearby locations that are not already listed

                ArrayList<TideStation> appendedFavorites = new ArrayList<TideStation>();
                appendedFavorites.addAll(favoriteLocations);

                // "favorites" lists only favourites. The other list modes append nearby stations
                // whose id is not already present, so favourites [A, B] and nearby [B, C] give [A,
                // B, C].
                if (!nearbyMode.equals("favorites")) {
                    for (TideStation station : nearbyResults) {
                        boolean found = false;

                        for (TideStation newStation : appendedFavorites) {
                            if (station.getId() == newStation.getId()) {
                                found = true;
                            }
                        }

                        if (!found) {
                            appendedFavorites.add(station);
                        }
                    }
                }

                if (size >= 600) {
                    rowCount = 6;
                } else if (size >= 400) {
                    rowCount = 5;
                }

                nearbyResults = new ArrayList<TideStation>(appendedFavorites);
            } else {
                nearbyTitle.setText(R.string.nearest_locations);
            }

            ArrayList<TideStation> nearestLoc = new ArrayList<TideStation>();

            boolean useMiles = false;

            try {
                Configuration conf = this.getResources().getConfiguration();
                Locale currentLocale = conf.locale;

                if (currentLocale.getISO3Country().equals("USA") ||
                        currentLocale.getISO3Country().equals("GBR")) {
                    useMiles = true;
                }
            } catch (Exception ex) {
                useMiles = false;
            }

            if (distanceUnits.equals("km")) {
                useMiles = false;
            } else if (distanceUnits.equals("miles")) {
                useMiles = true;
            }

            if (useMiles) {
                nearbyAdapter.useImperial();
            } else {
                nearbyAdapter.useMetric();
            }

            boolean hasLocationPermission = false;

            try {
                // Distance is set only with fine location permission. With coarse-only access the
                // rows keep whatever distance the station object already had.
                hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Takes at most rowCount stations and stops as soon as i reaches the list size. Two
            // results with rowCount 4 give two rows.
            for (int i = 0; i < rowCount; i++) {
                if (i != nearbyResults.size()) {
                    TideStation tideStation = nearbyResults.get(i);

                    Location locationA = new Location(tideStation.getName());

                    locationA.setLatitude(tideStation.getLatitude());
                    locationA.setLongitude(tideStation.getLongitude());

                    if (location != null && hasLocationPermission) {
                        double distance = location.distanceTo(locationA);

                        tideStation.setDistance(distance);
                    }

                    nearestLoc.add(tideStation);
                } else {
                    break;
                }
            }

            nearbyAdapter.setItems(nearestLoc);
            nearbyList.invalidate();

            // An empty list leaves the screen unchanged. Otherwise an open tide card is swapped
            // out for the panel, or the panel simply slides up.
            if (nearestLoc.size() > 0) {
                if (!isTablet) {
                    circleView.setOverlayVisible(true);
                }

                if (tideTimesView.getVisibility() == View.VISIBLE) {
                    animateSwapViews(tideTimesView, nearbyLocationsView);
                } else {
                    animateUp(nearbyLocationsView);
                }
            }
        }
    }

    /**
     * Hides the keyboard, then runs CameraFocusTask on the main thread after 500 ms, passing this
     * activity as both arguments.
     */
    public void openTidePage() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(
                searchField.getWindowToken(), 0);

        Handler handler = new Handler();

        handler.postDelayed(new CameraFocusTask(this, this), 500);
    }

    /**
     * Each tab button shows its content, highlights its strip entry, moves sunDataLayout below the
     * list or the moon view, and records selectedTab. The tides and currents buttons also switch
     * the adapter's tab. The strip indices assume the tab order tides, moon, currents, share.
     */
    public void setupTabButtons() {
        tidesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView sunriseTimeView = findViewById(R.id.sunriseTime);
                TextView sunsetTimeView = findViewById(R.id.sunsetTime);
                ImageView sunriseImg = findViewById(R.id.sunriseIcon);
                ImageView sunsetImg = findViewById(R.id.sunsetIcon);

                RelativeLayout moonView = findViewById(R.id.moonView);

                moonView.setVisibility(View.GONE);
                tideList.setVisibility(View.VISIBLE);

                otherMenuList.setVisibility(View.GONE);

                for (int i = 0; i < tabIndicators.size(); i++) {
                    tabIndicators.get(i).setBackgroundColor(Color.parseColor("#eeeeee"));
                }

                // The tides tab is always strip index 0.
                tabIndicators.get(0).setBackgroundColor(Color.parseColor("#3a8af6"));

                RelativeLayout.LayoutParams newLp = (RelativeLayout.LayoutParams)sunDataLayout.getLayoutParams();

                // addRule with BELOW replaces the previous anchor, so the row moves back under the
                // tide list.
                newLp.addRule(RelativeLayout.BELOW, R.id.tideList);

                String sunrise = "";
                String sunset = "";

                try {
                    JSONObject jsonDay = tideDays.getJSONObject(dayIndex);

                    sunrise = jsonDay.getString("sunrise");
                    sunset = jsonDay.getString("sunset");

                    if (timeFormat.equals("12hr")) {
                        sunrise = formatTime12Hour(sunrise);
                        sunset = formatTime12Hour(sunset);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                    sunrise = "";
                    sunset = "";
                }

                sunriseTimeView.setText(sunrise);
                sunsetTimeView.setText(sunset);

                sunDataLayout.setVisibility(View.VISIBLE);

                sunriseImg.setImageResource(R.drawable.sunrise);
                sunsetImg.setImageResource(R.drawable.sunset);

                selectedTab = "tides";
                tideAdapter.setTab("tides");

                try {
                    if (tideAdapter.getCount() > 4) {
                        tideList.setVerticalScrollBarEnabled(true);
                    } else {
                        tideList.setVerticalScrollBarEnabled(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        moonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView sunriseTimeView = findViewById(R.id.sunriseTime);
                TextView sunsetTimeView = findViewById(R.id.sunsetTime);
                ImageView sunriseImg = findViewById(R.id.sunriseIcon);
                ImageView sunsetImg = findViewById(R.id.sunsetIcon);

                RelativeLayout moonView = findViewById(R.id.moonView);

                moonView.setVisibility(View.VISIBLE);
                tideList.setVisibility(View.GONE);

                otherMenuList.setVisibility(View.GONE);

                for (int i = 0; i < tabIndicators.size(); i++) {
                    tabIndicators.get(i).setBackgroundColor(Color.parseColor("#eeeeee"));
                }

                // The moon button can be tapped only while visible, and then it is always strip
                // index 1.
                tabIndicators.get(1).setBackgroundColor(Color.parseColor("#3a8af6"));

                sunDataLayout.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams newLp = (RelativeLayout.LayoutParams)sunDataLayout.getLayoutParams();

                newLp.addRule(RelativeLayout.BELOW, R.id.moonView);

                String moonrise = "";
                String moonset = "";

                try {
                    JSONObject jsonDay = tideDays.getJSONObject(dayIndex);

                    moonrise = jsonDay.optString("moonrise");
                    moonset = jsonDay.optString("moonset");

                    if (timeFormat.equals("12hr")) {
                        moonrise = formatTime12Hour(moonrise);
                        moonset = formatTime12Hour(moonset);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                    moonrise = "";
                    moonset = "";
                }

                sunriseTimeView.setText(moonrise);
                sunsetTimeView.setText(moonset);

                sunriseImg.setImageResource(R.drawable.moonrise);
                sunsetImg.setImageResource(R.drawable.moonset);

                selectedTab = "moon";
            }
        });

        currentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout.LayoutParams newLp = (RelativeLayout.LayoutParams)sunDataLayout.getLayoutParams();

                newLp.addRule(RelativeLayout.BELOW, R.id.tideList);

                for (int i = 0; i < tabIndicators.size(); i++) {
                    tabIndicators.get(i).setBackgroundColor(Color.parseColor("#eeeeee"));
                }

                // Currents sits at index 2 when the moon tab is visible and at 1 otherwise.
                int index = (moonButton.getVisibility() == View.VISIBLE) ? 2 : 1;

                tabIndicators.get(index).setBackgroundColor(Color.parseColor("#3a8af6"));

                RelativeLayout moonView = findViewById(R.id.moonView);

                moonView.setVisibility(View.GONE);

                sunDataLayout.setVisibility(View.GONE);
                tideList.setVisibility(View.VISIBLE);

                otherMenuList.setVisibility(View.GONE);

                selectedTab = "currents";
                tideAdapter.setTab("currents");

                try {
                    if (tideAdapter.getCount() > 4) {
                        tideList.setVerticalScrollBarEnabled(true);
                    } else {
                        tideList.setVerticalScrollBarEnabled(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout.LayoutParams newLp = (RelativeLayout.LayoutParams)sunDataLayout.getLayoutParams();

                newLp.addRule(RelativeLayout.BELOW, R.id.tideList);

                for (int i = 0; i < tabIndicators.size(); i++) {
                    tabIndicators.get(i).setBackgroundColor(Color.parseColor("#eeeeee"));
                }

                // The share index counts the visible tabs before it. With moon and currents
                // visible it is 3. If the strip was built with fewer entries, the tap is ignored.
                int index = 1;

                if (moonButton.getVisibility() == View.VISIBLE) {
                    index = 2;
                }

                if (currentsButton.getVisibility() == View.VISIBLE) {
                    index += 1;
                }

                if (index >= tabIndicators.size()) {
                    return;
                }

                tabIndicators.get(index).setBackgroundColor(Color.parseColor("#3a8af6"));

                RelativeLayout moonView = findViewById(R.id.moonView);

                moonView.setVisibility(View.GONE);

                sunDataLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the list's space in the layout, so
                // sunDataLayout stays in place while otherMenuList is shown.
                tideList.setVisibility(View.INVISIBLE);

                selectedTab = "other";

                // The adapter goes back to tides, so the image captured by the share item in the
                // other menu shows tides.
                tideAdapter.setTab("tides");

                otherMenuList.setVisibility(View.VISIBLE);

                ImageView sunriseImg = findViewById(R.id.sunriseIcon);
                ImageView sunsetImg = findViewById(R.id.sunsetIcon);

                sunriseImg.setImageResource(R.drawable.wind);
                sunsetImg.setImageResource(R.drawable.wind_speed);

                updateWindInfo();

                try {
                    tideList.setVerticalScrollBarEnabled(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks every placed widget to redraw. Ids found among both FullWidget and MainWidget providers
     * go only to FullWidget, so no id receives two updates. An empty list sends no broadcast.
     */
    public void updateWidgets() {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), FullWidget.class));
            int[] smallIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), MainWidget.class));

            ArrayList<Integer> smallIdsList = new ArrayList<Integer>();

            for (int smallId : smallIds) {
                boolean found = false;

                for (int id : ids) {
                    if (smallId == id) {
                        found = true;
                    }
                }

                if (!found) {
                    smallIdsList.add(smallId);
                }
            }

            if (ids.length > 0) {
                Intent intent3 = new Intent(this, FullWidget.class);
                intent3.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                sendBroadcast(intent3);
            }

            if (smallIdsList.size() > 0) {
                int[] smallIdsCorrect = new int[smallIdsList.size()];

                for (int i = 0; i < smallIdsList.size(); i++) {
                    smallIdsCorrect[i] = smallIdsList.get(i);
                }

                Intent intent2 = new Intent(this, MainWidget.class);
                intent2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, smallIdsCorrect);
                sendBroadcast(intent2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the two sunDataLayout text views with a wind category and a speed for the day on the
     * card. The category comes from the midpoint of the day's lowest and highest readings. The
     * speed shown is the highest reading rounded up, and the direction is the one taken with that
     * reading. Readings are shown raw as mph and multiplied by 1.60934 for km/h. Example: readings
     * 10 and 20 give midpoint 15, which is moderate, and "20mph" or 33 km/h (32.19 rounded up).
     * With no "wind" array the texts stay "unknown" and "-".
     */
    public void updateWindInfo() {
        TextView sunriseTimeView = findViewById(R.id.sunriseTime);
        TextView sunsetTimeView = findViewById(R.id.sunsetTime);

        String type = getString(R.string.wind_unknown);
        String measure = "-";

        try {
            JSONObject jsonDay = tideDays.getJSONObject(dayIndex);

            JSONArray windData = jsonDay.getJSONArray("wind");

            // lowestWind ends as the lowest reading and highestWind as the highest; the direction is
            // the one taken with the highest reading.
            double lowestWind = 999;
            // Starting at -1, the first reading, even 0, becomes the highest. A reading with no
            // "windDirection" keeps -1, and then no compass point is added.
            double highestWind = -1;
            double windDirection = -1;

            for (int j = 0; j < windData.length(); j++) {
                double windVal = windData.getJSONObject(j).getDouble("wind");

                if (windVal > highestWind) {
                    windDirection = windData.getJSONObject(j).optDouble("windDirection", -1);

                    highestWind = windVal;
                }

                if (windVal < lowestWind) {
                    lowestWind = windVal;
                }
            }

            double averageWind = (lowestWind + highestWind) / 2;

            // Thresholds on the midpoint: 39 and above extreme, 32 high, 25 strong, 13 moderate, 8
            // gentle, 1 light, and below 1 none.
            if (averageWind >= 39) {
                // EXTREME
                type = getString(R.string.wind_extreme);
            } else if (averageWind >= 32) {
                // HIGH
                type = getString(R.string.wind_high);
            } else if (averageWind >= 25) {
                // STRONG
                type = getString(R.string.wind_strong);
            } else if (averageWind >= 13) {
                // MODERATE
                type = getString(R.string.wind_moderate);
            } else if (averageWind >= 8) {
                // GENTLE
                type = getString(R.string.wind_gentle);
            } else if (averageWind >= 1) {
                // LIGHT
                type = getString(R.string.wind_light);
            } else {
                // NONE
                type = getString(R.string.wind_none);
            }

            boolean useMiles = false;

            try {
                Configuration conf = this.getResources().getConfiguration();
                Locale currentLocale = conf.locale;

                if (currentLocale.getISO3Country().equals("USA") ||
                        currentLocale.getISO3Country().equals("GBR")) {
                    useMiles = true;
                }
            } catch (Exception ex) {
                useMiles = false;
            }

            if (distanceUnits.equals("km")) {
                useMiles = false;
            } else if (distanceUnits.equals("miles")) {
                useMiles = true;
            }

            // Both values are rounded here. Only shownSpeed appears in the text that is set.
            int kmph = (int) Math.floor(lowestWind);
            int shownSpeed = (int) Math.ceil(highestWind);

            if (useMiles) { // MPH
                measure = String.format(Locale.getDefault(), getString(R.string.wind_text), shownSpeed + "mph");
            } else { // KMPH
                kmph = (int) Math.floor((lowestWind * 1.60934));
                shownSpeed = (int) Math.ceil((highestWind * 1.60934));

                measure = String.format(Locale.getDefault(), getString(R.string.wind_text), shownSpeed + "km/h");
            }

            if (windDirection > -1) {
                String windDir = "";

                // Eight 45° sectors centred on north. 100° falls in 67.5–112.5 and shows "E". 350°
                // is over 337.5 and shows "N".
                if ((windDirection < 22.5) || (windDirection > 337.5)) {
                    windDir = "N";
                } else if ((windDirection >= 22.5) && (windDirection < 67.5)) {
                    windDir = "NE";
                } else if ((windDirection >= 67.5) && (windDirection < 112.5)) {
                    windDir = "E";
                } else if ((windDirection >= 112.5) && (windDirection < 157.5)) {
                    windDir = "SE";
                } else if ((windDirection >= 157.5) && (windDirection < 202.5)) {
                    windDir = "S";
                } else if ((windDirection >= 202.5) && (windDirection < 247.5)) {
                    windDir = "SW";
                } else if ((windDirection >= 247.5) && (windDirection < 292.5)) {
                    windDir = "W";
                } else if ((windDirection >= 292.5) && (windDirection < 337.5)) {
                    windDir = "NW";
                }

                // The compass point is appended to the formatted speed text after a space.
                measure = String.format("%s %s", measure, windDir);
            }
        } catch (Exception ex) {
            // Keep the defaults when there is no wind data
        }

        sunriseTimeView.setText(type);
        sunsetTimeView.setText(measure);
    }

    /**
     * Slides the view down 16 dp over 400 ms and fades it to 30% from 250 ms to 400 ms. A handler
     * then sets the view and otherMenuList to GONE at 400 ms, so the view disappears when the
     * motion ends.
     */
    public void animateDown(final View view) {
        AnimationSet set = new AnimationSet(true);

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, dpToPx(16));
        animation.setDuration(400);

        set.addAnimation(animation);

        AlphaAnimation animation2 = new AlphaAnimation(1, 0.3f);
        animation2.setStartOffset(250);
        animation2.setDuration(150);

        set.addAnimation(animation2);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.setVisibility(View.GONE);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                try {
                    otherMenuList.setVisibility(View.GONE);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }, 400);

        view.startAnimation(set);
    }

    /**
     * Makes the view visible and slides it up 16 dp over 400 ms while it fades in over the first
     * 150 ms. setFillAfter keeps the final position and opacity.
     */
    public void animateUp(final View view) {
        AnimationSet set = new AnimationSet(true);

        view.setVisibility(View.VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(0, 0, dpToPx(16), 0);
        animation.setDuration(400);

        set.addAnimation(animation);

        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(150);

        set.addAnimation(animation2);

        set.setFillAfter(true);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(set);
    }

    /**
     * Touch listener callback. Any touch-down collapses the nearby panel or tide card, closes the
     * suggestions, and hides the keyboard. On phones it also removes the overlay.
     */
    @Override
    public void onTouchDown() {
        if (nearbyLocationsView.getVisibility() == View.VISIBLE) {
            if (!isTablet) {
                circleView.setOverlayVisible(false);
            }

            animateDown(nearbyLocationsView);
        }

        if (suggestionsContainer.getVisibility() == View.VISIBLE) {
            suggestionsContainer.setVisibility(View.GONE);
        }

        if (tideTimesView.getVisibility() == View.VISIBLE) {
            if (!isTablet) {
                circleView.setOverlayVisible(false);
            }

            animateDown(tideTimesView);
        }

        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(
                searchField.getWindowToken(), 0);
    }

    /**
     * Runs the same slide-and-fade as animateDown on outView. After 400 ms it hides outView and
     * otherMenuList and slides inView up, so the two panels never animate at the same time.
     */
    public void animateSwapViews(final View outView, final View inView) {
        AnimationSet set = new AnimationSet(true);

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, dpToPx(16));
        animation.setDuration(400);

        set.addAnimation(animation);

        AlphaAnimation animation2 = new AlphaAnimation(1, 0.3f);
        animation2.setStartOffset(250);
        animation2.setDuration(150);

        set.addAnimation(animation2);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    outView.setVisibility(View.GONE);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                try {
                    otherMenuList.setVisibility(View.GONE);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                try {
                    animateUp(inView);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }, 400);

        outView.startAnimation(set);
    }

    /**
     * In widget setup mode, it asks the user to confirm the station and the widget style, then
     * saves them and finishes. Otherwise it reads the station's cache file and keeps the days from
     * today onward. If today is missing, it starts a new download and shows the error dialog. When
     * today is present, it records the visit, resets the card to today's tides tab, renders it and
     * slides the card up. A missing or unreadable file is only printed.
     */
    protected void loadTideData() {
        if (widgetSize > 0) {
            // Widget configuration: confirm the location for the widget

            String text = selectedLocation.getName().split(",")[0].trim();

            // The dialog body is an inflated layout holding the transparency checkbox and the
            // text-colour spinner, white or black.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater factory = LayoutInflater.from(this);
            final View checkbox = factory.inflate(R.layout.checkbox, null);

            transparentCheckBox = (CheckBox) checkbox.findViewById(R.id.isTransparent);

            widgetColorSpinner = (Spinner)checkbox.findViewById(R.id.widgetTextColor);

            ArrayList<String> spinnerArray = new ArrayList<String>();

            spinnerArray.add(getString(R.string.widget_color_white));
            spinnerArray.add(getString(R.string.widget_color_black));

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            widgetColorSpinner.setAdapter(spinnerArrayAdapter);

            builder.setView(checkbox);

            final MainActivity activity = this;

            builder.setTitle(getString(R.string.widget_location))
                    .setMessage(String.format(getString(R.string.widget_location_text), text))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    String finalTextColor = "white";

                                    // The choice is found by comparing with the localized label,
                                    // so the saved value is "white" or "black" in any language.
                                    if (widgetColorSpinner.getSelectedItem().toString().equals(getString(R.string.widget_color_black))) {
                                        finalTextColor = "black";
                                    }

                                    // Saved per widget as "widget-id-N" for the station id, plus
                                    // "-transparent" and "-text-color". commit writes
                                    // synchronously before the update broadcast below is sent.
                                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("widget-id-" + widgetId, selectedLocation.getId())
                                            .putBoolean("widget-id-" + widgetId + "-transparent", transparentCheckBox.isChecked())
                                            .putString("widget-id-" + widgetId + "-text-color", finalTextColor)
                                            .commit();

                                    Intent resultValue = new Intent();
                                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                                    setResult(RESULT_OK, resultValue);

                                    AppWidgetManager awm = AppWidgetManager.getInstance(activity);

                                    try {
                                        Bundle widgetOptions = awm.getAppWidgetOptions(widgetId);

                                        // The minimum size options are in dp. A height over 100
                                        // picks the full widget, so 110 gives FullWidget and 80
                                        // gives MainWidget. If the options cannot be read,
                                        // widgetSize keeps its value.
                                        int width = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                                        int height = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

                                        if (height > 100) {
                                            widgetSize = 2;
                                        } else {
                                            widgetSize = 1;
                                        }

                                        MainWidget.saveWidgetSize(activity, widgetId, width, height);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    if (widgetSize == 1) {
                                        Intent intent2 = new Intent(activity, MainWidget.class);
                                        intent2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                                        intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
                                        sendBroadcast(intent2);
                                    } else {
                                        Intent intent3 = new Intent(activity, FullWidget.class);
                                        intent3.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                                        intent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
                                        sendBroadcast(intent3);
                                    }

                                    // Finishing hands the RESULT_OK intent with the widget id back
                                    // to the widget host.
                                    finish();
                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancel only closes the dialog and hides the card. No result
                                    // is set, so the user can pick another station.
                                    dialog.dismiss();

                                    if (!isTablet) {
                                        circleView.setOverlayVisible(false);
                                    }

                                    animateDown(tideTimesView);
                                }
                            }

                    );

            builder.show();

            return;
        }

        try {
            StringBuilder text = new StringBuilder();

            // A missing cache file throws FileNotFoundException and the card is not shown. Callers
            // download the file first.
            File destinationFile = new File(getCacheDir() + "/" + selectedLocation.getId() + ".json");

            FileInputStream inputStream2 = new FileInputStream(destinationFile);

            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream2));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }

            br.close();

            tideDays = parseJsonArray(text.toString());

            JSONArray upcomingDays = new JSONArray();

            Date today = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d",
                    Locale.US);
            // Formatting and parsing "today" strips the time of day, so the comparisons below work
            // by whole day.
            Date todayDate = sdf.parse(sdf.format(today));

            boolean valid = false;

            // Keep today and the days after it
            for (int i = 0; i < tideDays.length(); i++) {
                JSONObject jsonDay = tideDays.getJSONObject(i);

                Date dayDate = sdf.parse(jsonDay.getString("date"));

                // The file is valid only if it has an entry for today. Earlier days are dropped. A
                // file with the days before, on and after today keeps today and the day after. A
                // file that starts after today is rejected.
                if (dayDate.equals(todayDate)) {
                    valid = true;
                }

                if ((dayDate.after(todayDate) || dayDate.equals(todayDate))) {
                    upcomingDays.put(upcomingDays.length(), jsonDay);
                }
            }

            if (upcomingDays.length() > 0 && valid) {
                tideDays = upcomingDays;
            } else {
                // On stale data, it clears the days, starts a download with skipCardRefresh true
                // so the card does not reopen on its own, and shows the error dialog now.
                tideDays = new JSONArray();

                TideStation currentTideStation = selectedLocation;

                downloadTideData(this, currentTideStation.getId(), true);

                final MainActivity activity = this;

                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                noDataError = true;

                                if (loadingIndicator != null) {
                                    loadingIndicator.setVisibility(View.GONE);
                                }

                                if (!isTablet) {
                                    circleView.setOverlayVisible(false);
                                }

                                otherMenuList.setVisibility(View.GONE);
                                tideTimesView.setVisibility(View.GONE);

                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);

                                alertDialogBuilder.setTitle(R.string.donate_error_title)
                                        .setCancelable(true)
                                        .setMessage(R.string.unable_to_obtain)
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        })
                                        .show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    //
                }

                return;
            }

            final SharedPreferences prefs = getSharedPreferences("VisitedLocations", Context.MODE_PRIVATE);

            // The visit list grows as "" + "," + id, for example ",12,34". The empty first piece
            // after split never equals an id.
            String[] visitedLocationsList = prefs.getString("VisitedLocations", "").split(",");

            boolean locationExists = false;

            for (String visitedLocation : visitedLocationsList) {
                if (visitedLocation.equals(String.valueOf(selectedLocation.getId()))) {
                    locationExists = true;
                }
            }

            if (!locationExists) {
                SharedPreferences.Editor prefsEditor = prefs.edit();

                prefsEditor.putString("VisitedLocations", prefs.getString("VisitedLocations", "") + "," + selectedLocation.getId());

                prefsEditor.commit();
            }

            // The visit is also recorded in FavoritesStore, whose loadFavorites list feeds the
            // "popular" and "last_checked" panels.
            FavoritesStore.recordVisit(this, String.valueOf(selectedLocation.getId()));

            dayIndex = 0;

            previousArrow.setVisibility(View.INVISIBLE);
            nextArrow.setVisibility(View.VISIBLE);

            RelativeLayout moonView = findViewById(R.id.moonView);

            moonView.setVisibility(View.GONE);
            this.tideList.setVisibility(View.VISIBLE);

            ImageView sunriseImg = findViewById(R.id.sunriseIcon);
            ImageView sunsetImg = findViewById(R.id.sunsetIcon);

            sunriseImg.setImageResource(R.drawable.sunrise);
            sunsetImg.setImageResource(R.drawable.sunset);

            sunDataLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams newLp = (RelativeLayout.LayoutParams)sunDataLayout.getLayoutParams();

            newLp.addRule(RelativeLayout.BELOW, R.id.tideList);

            selectedTab = "tides";
            tideAdapter.setTab("tides");

            // Cleared so the next showTideDay rebuilds the tab strip for this station's tabs.
            tabsInitialized = false;

            showTideDay(dayIndex);

            if (!isTablet) {
                circleView.setOverlayVisible(true);
            }

            animateUp(tideTimesView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("LocationID", String.valueOf(selectedLocation.getId()));
        eventValue.put("LocationName", String.valueOf(selectedLocation.getName()));
    }

    /**
     * Rounds half up. 13 dp at density 1.5 gives 19.5 + 0.5, so 20 px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 11, 12 and 13 take "th". Other numbers go by the last digit, so 1, 21 and 31 take "st", 22
     * takes "nd" and 23 takes "rd".
     */
    String ordinalSuffix(int n) {
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }

    /**
     * Each press closes one layer, the nearby panel first and then the tide card. The activity
     * finishes only when neither is visible.
     */
    @Override
    public void onBackPressed() {
        if (!isTablet) {
            circleView.setOverlayVisible(false);
        }

        if (nearbyLocationsView.getVisibility() == View.VISIBLE) {
            animateDown(nearbyLocationsView);
        } else if (tideTimesView.getVisibility() == View.VISIBLE) {
            animateDown(tideTimesView);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Binds the views and sets up the station database on first run or after an app update. It
     * loads all stations and key-point stations for the markers, attaches every listener and
     * adapter, and schedules background updates. Finally it may start the consent screen. The map,
     * settings and units are set up later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        if (getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        try {
            adsContainer = findViewById(R.id.ads);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        searchField = findViewById(R.id.searchField);
        suggestionsList = findViewById(R.id.suggestions);
        suggestionsContainer = findViewById(R.id.suggestionsContainer);
        tideList = findViewById(R.id.tideList);
        otherMenuList = findViewById(R.id.otherMenuList);
        tideTimesView = findViewById(R.id.tideTimes);
        circleView = findViewById(R.id.circleView);
        View tablet = findViewById(R.id.tablet);

        // The tablet layout is recognised only by whether a view with id "tablet" exists.
        isTablet = (tablet != null);
        previousArrow = findViewById(R.id.leftArrow);
        nextArrow = findViewById(R.id.rightArrow);

        tidesButton = findViewById(R.id.tidesButton);
        moonButton = findViewById(R.id.moonButton);
        currentsButton = findViewById(R.id.currentsButton);
        shareButton = findViewById(R.id.shareButton);
        sunDataLayout = findViewById(R.id.sunData);

        whiteBox = findViewById(R.id.whiteBox);
        nearbyLocationsView = findViewById(R.id.nearbyLocations);
        nearbyWhiteBox = findViewById(R.id.nearbyWhiteBox);
        nearbyList = findViewById(R.id.nearbyLocationsList);
        loadingIndicator = findViewById(R.id.activityIndicator);
        nearbyTitle = findViewById(R.id.nearbyLocationsTitle);
        settingsButton = findViewById(R.id.settingsButton);
        nearbyButton = findViewById(R.id.nearbyButton);
        separator = findViewById(R.id.separator);

        int lastVersion = 0;
        int currentVersion = 1;

        SharedPreferences dbInitInfo = getSharedPreferences("MyTideTimes", Context.MODE_PRIVATE);

        try {
            lastVersion = dbInitInfo.getInt("versionCode", 0);
            currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Set up the location database on first run or after an update
        if (!TideDataStore.isInitialized(this) || (currentVersion > lastVersion)) {
            // Rebuilt when no database exists yet or the versionCode has grown. The new code is
            // stored so the next launch skips this step.
            TideDataStore.initialize(this);

            SharedPreferences.Editor editor = dbInitInfo.edit();

            editor.putInt("versionCode", currentVersion);
            editor.commit();

            try {
                String countryCode = "";

                try {
                    Configuration conf = this.getResources().getConfiguration();
                    Locale currentLocale = conf.locale;

                    if (currentLocale.getISO3Country() != null) {
                        countryCode = currentLocale.getISO3Country();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

                String heightsSystem = prefs.getString("tide_heights_system", "");
                String timesSystem = prefs.getString("tide_times", "");

                SharedPreferences.Editor editor1 = prefs.edit();

                // Defaults are written only for settings that are still empty: feet and 12-hour
                // for USA, meters and 12-hour for GBR, and meters and 24-hour elsewhere.
                if (heightsSystem.equals("")) {
                    if (countryCode.equals("USA")) {
                        editor1.putString("tide_heights_system", "feet");
                    } else if (countryCode.equals("GBR")) {
                        editor1.putString("tide_heights_system", "meters");
                    } else {
                        editor1.putString("tide_heights_system", "meters");
                    }
                }

                if (timesSystem.equals("")) {
                    if (countryCode.equals("USA")) {
                        editor1.putString("tide_times", "12hr");
                    } else if (countryCode.equals("GBR")) {
                        editor1.putString("tide_times", "12hr");
                    } else {
                        editor1.putString("tide_times", "24hr");
                    }
                }

                editor1.apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        suggestionResults = new ArrayList<>();
        selectedTab = "tides";

        // Both lists stay in memory, so camera changes do not query the database again.
        allLocations = TideDataStore.getInstance(this).queryStations("SELECT * FROM locations;");
        popularLocations = TideDataStore.getInstance(this).queryStations("SELECT * FROM locations WHERE keyPoint = 1;");

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        nearbyMode = prefs.getString("onload_system", "nearby");
        increaseTextContrast = prefs.getBoolean("increase_text_contrast", false);

        // In the list modes, the panel opens by itself after 1300 ms with no location.
        if (nearbyMode.equals("popular") || nearbyMode.equals("last_checked") || nearbyMode.equals("favorites")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNearbyLocations(null, false);
                }
            }, 1300);
        }

        if (!isTablet) {
            // ARGB 0x60000000 is black at alpha 0x60, about 38% opacity.
            circleView.setFillColor(0x60000000);
        }

        ViewCompat.setElevation(loadingIndicator, 5.0f);

        setupPreviousArrowRepeat();
        setupNextArrowRepeat();
        setupPanelTouchListeners();

        // A card with a click listener consumes its own touches, so a touch on the card is not
        // handed to an enclosing view's touch handling.
        whiteBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //
            }
        });

        nearbyWhiteBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //
            }
        });

        final MainActivity activity = this;

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(activity, SettingsActivity.class);
                startActivity(in);
            }
        });

        // Re-reads the mode on each tap. "nearby" needs a location and falls back to the map's own
        // fix. "popular" and "last_checked" need visits and "favorites" needs manual favourites.
        // When something is missing, a dialog explains it and the panel stays closed. The final
        // else covers "last_checked".
        nearbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    nearbyMode = prefs.getString("onload_system", "nearby");

                    if (!nearbyMode.equals("popular") && !nearbyMode.equals("last_checked") && !nearbyMode.equals("favorites")) {
                        try {
                            if (lastLocation == null) {
                                lastLocation = googleMap.getMyLocation();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (lastLocation == null) {
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);

                            alertDialogBuilder.setTitle(R.string.donate_error_title)
                                    .setCancelable(true)
                                    .setMessage(R.string.nearby_window_no_location_subtitle)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            //
                                        }
                                    })
                                    .show();

                            return;
                        }
                    } else if (nearbyMode.equals("popular")) {
                        if (FavoritesStore.loadFavorites(activity).size() == 0) {
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);

                            alertDialogBuilder.setTitle(R.string.donate_error_title)
                                    .setCancelable(true)
                                    .setMessage(R.string.nearby_window_no_popular_visits_subtitle)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            //
                                        }
                                    })
                                    .show();

                            return;
                        }
                    } else if (nearbyMode.equals("favorites")) {
                        if (FavoritesStore.loadManualFavorites(activity).size() == 0) {
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);

                            alertDialogBuilder.setTitle(R.string.donate_error_title)
                                    .setCancelable(true)
                                    .setMessage(R.string.nearby_window_no_favorites_subtitle)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            //
                                        }
                                    })
                                    .show();

                            return;
                        }
                    } else {
                        if (FavoritesStore.loadFavorites(activity).size() == 0) {
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);

                            alertDialogBuilder.setTitle(R.string.donate_error_title)
                                    .setCancelable(true)
                                    .setMessage(R.string.nearby_window_no_visits_subtitle)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            //
                                        }
                                    })
                                    .show();

                            return;
                        }
                    }

                    loadNearbyLocations(lastLocation, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        suggestionsAdapter = new SuggestionAdapter(this, new ArrayList<>());
        suggestionsList.setAdapter(suggestionsAdapter);

        // Created with no station. showTideDay sets the station before the list is shown.
        otherMenuAdapter = new TideDetailAdapter(this, null);
        otherMenuList.setAdapter(otherMenuAdapter);

        tideAdapter = new NumberUtils(this, null, new ArrayList<>(), new ArrayList<>());
        tideList.setAdapter(tideAdapter);

        nearbyAdapter = new NearbyAdapter(this, new ArrayList<>());
        nearbyList.setAdapter(nearbyAdapter);

        setupSearchField();
        setupSuggestionClicks();
        setupNearbyClicks();
        setupTabButtons();
        // Safe to call on every launch, because the work is enqueued with KEEP under a fixed
        // unique name.
        scheduleUpdateWork(this);

        otherMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                try {
                    // Menu positions are fixed: 0 toggles the favourite, 1 shares an image of the
                    // card, and 2 opens the info screen.
                    if (position == 0) {
                        //Manage favourites
                        if (!FavoritesStore.isFavorite(activity, String.valueOf(selectedLocation.getId()))) {
                            // The toggle is followed by notifyDataSetChanged so the row shows the
                            // new favourite state.
                            FavoritesStore.addFavorite(activity, String.valueOf(selectedLocation.getId()));

                            Analytics.trackFavoriteAdded(activity);
                        } else {
                            FavoritesStore.removeFavorite(activity, String.valueOf(selectedLocation.getId()));
                        }

                        otherMenuAdapter.notifyDataSetChanged();
                    } else if (position == 1) {
                        //Share a capture of the tide card
                        tideList.setVisibility(View.VISIBLE);
                        // The tide list must be visible while the card is captured. The two lists
                        // are swapped back right after.
                        otherMenuList.setVisibility(View.INVISIBLE);

                        Bitmap bitmap = captureView(whiteBox);

                        tideList.setVisibility(View.INVISIBLE);
                        otherMenuList.setVisibility(View.VISIBLE);

                        try {
                            File imagesFolder = new File(getCacheDir(), "images");
                            imagesFolder.mkdirs();

                            // Every share writes to the same images/image.png, replacing the
                            // previous file.
                            FileOutputStream os = new FileOutputStream(imagesFolder + "/image.png");
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);

                        try {
                            File imagePath = new File(getCacheDir(), "images");
                            File fullImagePath = new File(imagePath, "image.png");
                            // If no content URI can be built, the share sends only the text.
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.tideapps.mytidetimespro.fileprovider", fullImagePath);

                            if (uri != null) {
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.setType("image/png");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            } else {
                                shareIntent.setType("text/plain");
                            }
                        } catch (Exception ex) {
                            shareIntent.setType("text/plain");
                        }

                        TextView day = findViewById(R.id.day);

                        String[] fullLocationName = selectedLocation.getName().split(", ");

                        // The message holds the station's short name, the day header as shown, and
                        // the station id.
                        String message = String.format(getString(R.string.share_tides_text), fullLocationName[0], day.getText().toString(), String.valueOf(selectedLocation.getId()));

                        shareIntent.putExtra(Intent.EXTRA_TEXT, message);

                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_tides)));
                    } else if (position == 2) {
                        Intent intent2 = new Intent(getApplicationContext(), InfoWebViewClient.class);

                        startActivity(intent2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        BillingManager.getInstance(this, "mtt_donation_main");

        AppRater.checkAndShowRateDialog(this);

        try {
            Analytics.start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If onboarding is not done, the consent screen starts once per process.
        if (!OnboardingManager.isOnboardingDone(this)) {
            if (!consentScreenShown) {
                consentScreenShown = true;
                startActivity(new Intent(this, PermissionConsentActivity.class));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Play Services fix callback, forwarded to the map's listener only while the map has activated
     * this source.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(location);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns off the my-location layer and SmartLocation updates. The extra getMapAsync also
     * reaches the map if googleMap is not yet set. Every step swallows its own failure, so
     * super.onPause always runs.
     */
    @Override
    protected void onPause() {
        try {
            googleMap.setMyLocationEnabled(false);
        } catch (Exception ignore) {
            //
        }

        try {
            SmartLocation.with(this).location().stop();
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ignore) {
                //
            }
        }

        try {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap1) {
                    try {
                        googleMap1.setMyLocationEnabled(false);
                    } catch (Exception ignore) {
                        //
                    }
                }
            });
        } catch (Exception ignore) {
            //
        }

        super.onPause();
    }

    /**
     * Checks for data updates, sets up or refreshes the map, and reloads the display settings. It
     * then sets the text dimming and units, re-renders the current day so changed settings show,
     * redraws the widgets, turns the location layer back on and shows ads. The first resume after
     * onboarding is ready defers the banner by 100 ms and returns early.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkForUpdatesInBackground(this);

        setupMap();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        distanceUnits = prefs.getString("nearest_locations_system", "automatic");
        heightUnits = prefs.getString("tide_heights_system", "meters");
        timeFormat = prefs.getString("tide_times", "24hr");

        nearbyMode = prefs.getString("onload_system", "nearby");
        increaseTextContrast = prefs.getBoolean("increase_text_contrast", false);

        // Higher contrast sets the secondary texts to 0.9 alpha, and 0.6 for the moon texts.
        // Otherwise they all get 0.4.
        if (increaseTextContrast) {
            View dimmedView = nearbyLocationsView.findViewById(R.id.tapToViewTideTimes);

            dimmedView.setAlpha(0.9f);

            dimmedView = tideTimesView.findViewById(R.id.day);

            dimmedView.setAlpha(0.9f);

            dimmedView = tideTimesView.findViewById(R.id.sunriseTime);

            dimmedView.setAlpha(0.9f);

            dimmedView = tideTimesView.findViewById(R.id.sunsetTime);

            dimmedView.setAlpha(0.9f);

            dimmedView = tideTimesView.findViewById(R.id.moonPhase);

            dimmedView.setAlpha(0.6f);

            dimmedView = tideTimesView.findViewById(R.id.zodiac);

            dimmedView.setAlpha(0.6f);
        } else {
            View dimmedView = nearbyLocationsView.findViewById(R.id.tapToViewTideTimes);

            dimmedView.setAlpha(0.4f);

            dimmedView = tideTimesView.findViewById(R.id.day);

            dimmedView.setAlpha(0.4f);

            dimmedView = tideTimesView.findViewById(R.id.sunriseTime);

            dimmedView.setAlpha(0.4f);

            dimmedView = tideTimesView.findViewById(R.id.sunsetTime);

            dimmedView.setAlpha(0.4f);

            dimmedView = tideTimesView.findViewById(R.id.moonPhase);

            dimmedView.setAlpha(0.4f);

            dimmedView = tideTimesView.findViewById(R.id.zodiac);

            dimmedView.setAlpha(0.4f);
        }

        boolean useMiles = false;

        try {
            Configuration conf = this.getResources().getConfiguration();
            Locale currentLocale = conf.locale;

            if (currentLocale.getISO3Country().equals("USA") ||
                    currentLocale.getISO3Country().equals("GBR")) {
                useMiles = true;
            }
        } catch (Exception ex) {
            useMiles = false;
        }

        if (distanceUnits.equals("km")) {
            useMiles = false;
        } else if (distanceUnits.equals("miles")) {
            useMiles = true;
        }

        if (useMiles) {
            nearbyAdapter.useImperial();
        } else {
            nearbyAdapter.useMetric();
        }

        nearbyAdapter.setHighlighted(increaseTextContrast);
        tideAdapter.setHighlighted(increaseTextContrast);
        // Re-renders with the settings just loaded, so changes made in the settings screen appear
        // on return.
        showTideDay(this.dayIndex);
        updateWidgets();

        try {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap1) {
                    try {
                        googleMap1.setMyLocationEnabled(true);
                    } catch (Exception ignore) {
                        //
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        PreferenceBackup.backupPreferences(this);

        try {
            LifecycleHooks.onAppStart(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        boolean bannerDeferred = false;

        try {
            // Runs only on the first resume after OnboardingManager reports ready. The banner and
            // preload are posted to the main looper after 100 ms, and the return below skips the
            // immediate path.
            if (OnboardingManager.isReady() && !resumedOnce) {
                resumedOnce = true;
                bannerDeferred = true;
                final MainActivity activity1 = this;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adsContainer = (RelativeLayout) findViewById(R.id.ads);
                        } catch (Exception ey) {
                            ey.printStackTrace();
                        }

                        try {
                            try {
                                AdManager.getInstance(activity1).showBanner(adsContainer, activity1, R.id.adViewAppodealMain);
                            } catch (Exception ey) {
                                ey.printStackTrace();
                            }

                            try {
                                AdManager.getInstance(activity1).preload(activity1);
                            } catch (Exception ey) {
                                ey.printStackTrace();
                            }
                        } catch (Exception ey) {
                            ey.printStackTrace();
                        }
                    }
                }, 100);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (bannerDeferred) {
            return;
        }

        try {
            adsContainer = findViewById(R.id.ads);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            try {
                AdManager.getInstance(this).showBanner(adsContainer, this, R.id.adViewAppodealMain);
            } catch (Exception ey) {
                ey.printStackTrace();
            }

            try {
                AdManager.getInstance(this).preload(this);
            } catch (Exception ey) {
                ey.printStackTrace();
            }
        } catch (Exception ey) {
            ey.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AdManager.getInstance(this).onActivityStart(this);
    }

    /**
     * Like onPause, it turns off the location layer and SmartLocation updates, each in its own
     * try.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            googleMap.setMyLocationEnabled(false);
        } catch (Exception ignore) {
            //
        }

        try {
            SmartLocation.with(this).location().stop();
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ignore) {
                //
            }
        }
    }

    /**
     * Keeps the markers in line with zoom and the visible region. At zoom 5.2 or less nothing is
     * drawn. Above 8.0 every station qualifies, and in between only key points. Markers of
     * stations that no longer qualify are removed. Qualifying stations get a marker when inside
     * the visible bounds and lose it when outside. At zoom 7, only key points inside the view are
     * drawn.
     */
    public void updateMapMarkers(float zoom) {
        ArrayList<TideStation> locationList;

        // Zoomed out: no markers; medium zoom: key points only; zoomed in: all locations
        if (zoom <= 5.2) {
            locationList = new ArrayList<TideStation>();
            // Clearing the map removes all markers at once, so the marker map is emptied to match.
            markers.clear();

            if (googleMap != null) {
                googleMap.clear();
            }
        } else if (zoom > 8.0f) {
            locationList = allLocations;
        } else {
            locationList = popularLocations;
        }

        // Markers of stations that no longer qualify at this zoom are removed as well
        for (Integer markerId : new ArrayList<Integer>(markers.keySet())) {
            boolean listed = false;

            for (TideStation location : locationList) {
                if (location.getId() == markerId) {
                    listed = true;
                }
            }

            if (!listed) {
                // Removes the entry from the marker map and the marker from the map.
                markers.remove(markerId).remove();
            }
        }

        try {
            LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

            for (TideStation location : locationList) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                // Only stations inside the visible bounds get markers, so panning adds and removes
                // them.
                if (bounds.contains(latLng)) {
                    if (!markers.containsKey(location.getId())) {
                        Marker marker = googleMap.addMarker(new MarkerOptions()
                                .title(location.getName())
                                .snippet(getString(R.string.view_tide_times))
                                .position(latLng));

                        // In widget setup mode the snippet says the station will be used for the
                        // widget.
                        if (widgetSize > 0) {
                            marker.setSnippet(getString(R.string.use_as_widget));
                        }

                        markers.put(location.getId(), marker);
                    }
                } else {
                    if (markers.containsKey(location.getId())) {
                        markers.get(location.getId()).remove();
                        markers.remove(location.getId());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ignored until the map is ready. On the first fix only, it reverse-geocodes on a new thread
     * to update countryCode, zooms the camera to 8 over 1000 ms, and loads the nearby panel after
     * 1000 ms. Each call with a ready map updates lastLocation.
     */
    public void onLocationReceived(final Location location) {
        if (location != null) {
            if (googleMap != null) {
                lastLocation = location;

                if (!locationGeocoded) {
                    final MainActivity context = this;

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Geocoder gcd = new Geocoder(context);
                            try {
                                List<Address> addresses = gcd.getFromLocation(location.getLatitude(),
                                        location.getLongitude(), 1);

                                Address address = null;

                                if (!addresses.isEmpty()) {
                                    address = addresses.get(0);
                                }
                                // Class Address is to get country, postal code

                                if (address != null) {
                                    countryCode = address.getCountryCode();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    thread.start();

                    // Set right away, before the geocode thread finishes, so a second fix does not
                    // start another geocode or camera move.
                    locationGeocoded = true;

                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8), 1000, null);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNearbyLocations(location, false);
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * A touch that reaches the card's or panel's own touch handling slides it away and removes the
     * overlay on phones. Returning false lets the touch continue to other handlers.
     */
    public void setupPanelTouchListeners() {
        tideTimesView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isTablet) {
                    circleView.setOverlayVisible(false);
                }

                animateDown(tideTimesView);
                return false;
            }
        });

        nearbyLocationsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isTablet) {
                    circleView.setOverlayVisible(false);
                }

                animateDown(nearbyLocationsView);
                return false;
            }
        });

        if (!isTablet) {
            circleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    circleView.setOverlayVisible(false);

                    return (false);
                }
            });
        }
    }

    /**
     * Same hold-to-repeat logic as setupNextArrowRepeat, paging backwards.
     */
    public void setupPreviousArrowRepeat() {
        previousArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopRepeating();

                        repeatHandler = new Handler();

                        repeatRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    previousDay();

                                    repeatHandler.postDelayed(this, 220);
                                } catch (Exception ex) {
                                    stopRepeating();
                                }
                            }
                        };

                        repeatHandler.postDelayed(repeatRunnable, 0);

                        return true;
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        stopRepeating();

                        return true;
                }
                return false;
            }
        });
    }

    /**
     * On every camera change it logs the target, records the zoom when it crosses 5.2 or 8.0, and
     * redraws the markers. Going from 7.9 to 8.1 updates lastZoom, and going from 6.0 to 7.0 does
     * not. A tap on a marker's info window opens that station's card.
     */
    public void setupMapListeners() {
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                System.err.println("Latitude: " + position.target.latitude);
                System.err.println("Longitude: " + position.target.longitude);
                System.err.println("Zoom: " + position.zoom);

                if ((position.zoom > 8.0f && lastZoom <= 8.0f)
                        || (lastZoom > 8.0f && position.zoom <= 8.0f)
                        || (position.zoom > 5.2 && lastZoom <= 5.2)
                        || (lastZoom > 5.2 && position.zoom <= 5.2)) {
                    lastZoom = position.zoom;
                }

                updateMapMarkers(position.zoom);
            }
        });

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Finds the station id by scanning the marker map for the tapped marker.
                int locationId = findKeyByValue(markers, marker);

                // The query looks up the station by id. An empty result makes get(0) throw, which
                // is caught, so no card opens.
                ArrayList<TideStation> results = TideDataStore.getInstance(getApplicationContext())
                        .queryStations("SELECT * FROM locations WHERE id = '" + locationId + "';");

                try {
                    selectedLocation = results.get(0);

                    openTidePage();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Selects the tapped row's station, slides the panel away and opens the card.
     */
    public void setupNearbyClicks() {
        nearbyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                selectedLocation = nearbyAdapter.getItems().get(position);

                animateDown(nearbyLocationsView);

                openTidePage();
            }
        });
    }

    /**
     * LocationSource contract: the map hands over the listener here and removes it in deactivate.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        this.locationChangedListener = null;
    }
}
