/*
 * Builds, sends and reads the intents that carry geofencing work. Category changes and refreshes
 * go to NorneRaService through startServiceSafely, and incoming intents can be re-sent there
 * with forwardToService. Geofence events go out as in-process broadcasts and are read back by
 * parseGeofenceEvent. The PendingIntents route platform callbacks to LocationReceiver. Senders and
 * readers share action strings and extra keys, so a key changed on one side must change on the
 * other; no state is kept, and every method is static.
 */
package com.nornera.android.location.geofencing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.nornera.android.location.NorneRaService;
import com.nornera.android.location.LocationReceiver;
import com.nornera.android.location.private_.VisitResult;
import com.nornera.android.location.private_.ProcessedVisitEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.Logger;
import unnamed.StringUtils;

public class GeofencingIntents
{

	private static final String TAG = Logger.tag(GeofencingIntents.class);

	// region Geofencing Intents
	static void broadcastGeofenceEvent(Context context, GeofenceEvent event)
	{
		// The extra key written here is the one parseGeofenceEvent reads. A null event sends the
		// action with no extra, and the reader then gets null.
		Intent geofenceIntent = new Intent(context, GeofenceEventReceiver.class);
		geofenceIntent.setAction("com.nornera.android.GeofenceEvent");
		if (event != null)
		{
			geofenceIntent.putExtra("com.nornera.android.JQL5YD6ZIWPZEUBUMA85", event);
		}

		// LocalBroadcastManager keeps the broadcast inside this app's process and delivers it only
		// to receivers registered with that manager.
		LocalBroadcastManager.getInstance(context).sendBroadcast(geofenceIntent);
	}

	static GeofenceEvent parseGeofenceEvent(Intent intent)
	{
		// Casts whatever Serializable sits under the shared key. With no extra the result is null,
		// and a value of another type throws ClassCastException.
		return (GeofenceEvent) intent.getSerializableExtra("com.nornera.android.JQL5YD6ZIWPZEUBUMA85");
	}

	public static void notifyGeofence(Context context, ProcessedVisitEvent processedVisitEvent, VisitResult visitResult)
	{

	}

	public static void notifyGeofences(Context context, Set<ProcessedVisitEvent> processedVisitEvents, Set<VisitResult> visitResults)
	{

	}

	public static void forwardToService(Context context, Intent intent)
	{

		// Rebuilds the request as an explicit intent for NorneRaService. It carries over only
		// the extras and a non-empty action; the incoming intent's data, categories and flags are
		// dropped.
		Intent serviceIntent = new Intent(context, NorneRaService.class);
		if (intent.getExtras() != null)
		{
			serviceIntent.putExtras(intent.getExtras());
		}
		if (!StringUtils.isEmpty(intent.getAction()))
		{
			serviceIntent.setAction(intent.getAction());
		}

		startServiceSafely(context, serviceIntent);
	}

	// endregion

	// region Geofencing Actions
	static void setCategories(Context context, ArrayList<String> categories)
	{
		// All category requests share one extra key. setCategories stores a string list under it,
		// which getCategories reads, while addCategory and removeCategory store one string, which
		// getCategory reads.
		Intent intent = new Intent(context, NorneRaService.class);
		intent.setAction("com.nornera.android.SetCategories");
		intent.putStringArrayListExtra("com.nornera.android.OKQLLR4CRY2C418B5ZL8", categories);
		startServiceSafely(context, intent);
	}

	static void addCategory(@NonNull Context context, @NonNull String category)
	{
		Intent intent = new Intent(context, NorneRaService.class);
		intent.setAction("com.nornera.android.AddCategory");
		intent.putExtra("com.nornera.android.OKQLLR4CRY2C418B5ZL8", category);
		startServiceSafely(context, intent);
	}

	static void removeCategory(@NonNull Context context, @NonNull String category)
	{
		Intent intent = new Intent(context, NorneRaService.class);
		// getActionDescription matches actions by exact, case-sensitive string equality, so this
		// spelling must stay identical to its case label.
		intent.setAction("com.nornera.android.removeCategory");
		intent.putExtra("com.nornera.android.OKQLLR4CRY2C418B5ZL8", category);
		startServiceSafely(context, intent);
	}

	static void refreshGeofencing(Context context)
	{
		Intent intent = new Intent(context, NorneRaService.class);
		intent.setAction("com.nornera.android.GeofencingRefresh");
		startServiceSafely(context, intent);
	}

	static Set<String> getCategories(Bundle bundle)
	{
		// A null bundle or a missing key yields a new empty set. Otherwise the list is copied into
		// a fresh HashSet, so duplicates collapse ([a, b, a] gives {a, b}) and changes to the
		// result never reach the bundle.
		if (bundle != null)
		{
			ArrayList<String> categories = bundle.getStringArrayList("com.nornera.android.OKQLLR4CRY2C418B5ZL8");
			if (categories != null)
			{
				return new HashSet<>(categories);
			}
		}

		return new HashSet<>();
	}

	static String getCategory(Bundle bundle)
	{
		// A null bundle returns this initial default. A bundle lacking the key returns what
		// Bundle.getString gives for a missing key, which is null, so callers can get either.
		String category = "";
		if (bundle != null)
		{
			category = bundle.getString("com.nornera.android.OKQLLR4CRY2C418B5ZL8");
		}
		return category;
	}

	public static String getActionDescription(String action)
	{
		String description;
		// A switch on a String throws NullPointerException when action is null; any unlisted
		// action falls through to the default label.
		switch (action) {
			case "com.nornera.android.R5QZEM0C1IBORY9IJJVG":
				description = "[Activity Recognition]";
				break;

			case "com.nornera.android.YX7U1M9MF8KLAKRJMY7A":
				description = "[VisitsPredictor]";
				break;

			case "com.nornera.android.TZFJN0TP8SSVZ739B3I5":
				description = "[VisitsPredictor Recovery]";
				break;

			case "com.nornera.android.7RHBYSNYKBV98AM26NCW":
				description = "[GeofencingManager Recovery]";
				break;

			case "com.nornera.android.location.MSY0AJP77I4S62CTELCR":
				description = "[Location Recovery]";
				break;

			case "com.nornera.android.QM7IBLWF3JWKRO7PWOZB":
				description = "[VisitsPredictor Proximity Alert]";
				break;

			case "android.intent.action.BOOT_COMPLETED":
				description = "[" + "BOOT COMPLETED" + "]";
				break;

			case "android.intent.action.AIRPLANE_MODE":
				description = "[" + "AIRPLANE MODE CHANGED" + "]";
				break;

			case "android.intent.action.BATTERY_LOW":
				description = "[" + "BATTERY LOW" + "]";
				break;

			case "android.intent.action.BATTERY_OKAY":
				description = "[" + "BATTERY OKAY" + "]";
				break;

			case "android.intent.action.ACTION_POWER_CONNECTED":
				description = "[" + "POWER CONNECTED" + "]";
				break;

			case "android.intent.action.ACTION_POWER_DISCONNECTED":
				description = "[" + "POWER DISCONNECTED" + "]";
				break;

			case "com.nornera.android.Z92HC4E2ZEN4ROXNRE14":
				description = "[GeofencingManager Geofence]";
				break;

			case "com.nornera.android.OA2HSMW8HPZXK5Q6RNIW":
				description = "[Google Geofence Transition]";
				break;

			case "com.nornera.android.54FM7HTHP1NYW6PJZNZR":
				description = "[Action Polling]";
				break;

			case "com.nornera.android.EPLJPPKMG2OYJ4BQ02QA":
				description = "[Macro Geofence Expired]";
				break;

			case "com.nornera.android.GeofenceEvent":
				description = "[Geofencing Event]";
				break;

			case "com.nornera.android.SetCategories":
				description = "[Set Categories]";
				break;

			case "com.nornera.android.AddCategory":
				description = "[Add Category]";
				break;

			case "com.nornera.android.removeCategory":
				description = "[Remove Category]";
				break;

			default:
				description = "[Unrecognized]";
		}

		return description;
	}

	public static PendingIntent getGeofenceTransitionIntent(Context context)
	{
		Intent intent = new Intent(context, LocationReceiver.class);
		intent.setAction("com.nornera.android.OA2HSMW8HPZXK5Q6RNIW");
		// The request code and the action together identify this PendingIntent.
		// FLAG_UPDATE_CURRENT reuses an existing match and replaces its extras rather than
		// creating another.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static PendingIntent getProximityAlertIntent(Context context)
	{
		Intent intent = new Intent(context, LocationReceiver.class);
		intent.setAction("com.nornera.android.QM7IBLWF3JWKRO7PWOZB");
		// Request code 7 and a distinct action keep this PendingIntent apart from the
		// geofence-transition one.
		return PendingIntent.getBroadcast(context, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static PendingIntent getActivityRecognitionIntent(Context context)
	{
		Intent recoveryActivityIntent = new Intent(context, LocationReceiver.class);
		recoveryActivityIntent.setAction("com.nornera.android.R5QZEM0C1IBORY9IJJVG");
		// Request code 10 and its own action give this PendingIntent a separate identity from the
		// other two.
		return PendingIntent.getBroadcast(context, 10, recoveryActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	// endregion

	private static void startServiceSafely(Context context, Intent intent)
	{
		// Every service request in this class passes through here, so an IllegalStateException
		// from startService never reaches the caller.
		try
		{
			context.startService(intent);
		}
		catch (IllegalStateException e)
		{
			// The service could not be started; the request is dropped.
		}
	}
}
